package com.priritix.applock.activities.lock;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback for the unlock screen. Only load errors are acted on, by logging them.
 */
class AdMobLoadListener implements AdMobHelper.AdMobCallback {
    final GestureUnlockActivity activity;

    AdMobLoadListener(GestureUnlockActivity gestureUnlockActivity) {
        this.activity = gestureUnlockActivity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(this.activity.logTag, "onFaildToLoad: " + errorCode);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}

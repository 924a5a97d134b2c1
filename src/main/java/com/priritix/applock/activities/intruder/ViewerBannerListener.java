package com.priritix.applock.activities.intruder;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback: the banner shows itself once loaded, so only a load failure is logged.
 */
class ViewerBannerListener implements AdMobHelper.AdMobCallback {
    final IntruderImageViewActivity activity;

    ViewerBannerListener(IntruderImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("apppermission", "onFaildToLoad: " + errorCode);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}

package com.priritix.applock.activities.setting;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback: the banner shows itself once loaded, so only a load failure is logged.
 */
class AdMobBannerListener implements AdMobHelper.AdMobCallback {
    final LockSettingActivity activity;

    AdMobBannerListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(LockSettingActivity.LOG_TAG, "onFaildToLoad: " + errorCode);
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

package com.priritix.applock.activities.Theme;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback: the banner shows itself once loaded, so only a load failure is logged.
 */
class GoogleBannerListener implements AdMobHelper.AdMobCallback {
    final AppTheme activity;

    GoogleBannerListener(AppTheme activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(activity.logTag, "onFaildToLoad: " + errorCode);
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

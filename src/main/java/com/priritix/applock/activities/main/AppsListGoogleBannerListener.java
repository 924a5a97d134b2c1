package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback for AppsList: the banner shows itself once loaded, so only a load failure is
 * logged.
 */
class AppsListGoogleBannerListener implements AdMobHelper.AdMobCallback {
    final AppsList activity;

    AppsListGoogleBannerListener(AppsList activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("MainActivity", "onFaildToLoad: " + errorCode);
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}

package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback for MainActivity. Only load errors are acted on, by logging them.
 */
class MainGoogleBannerListener implements AdMobHelper.AdMobCallback {
    final MainActivity activity;

    MainGoogleBannerListener(MainActivity mainActivity) {
        this.activity = mainActivity;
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

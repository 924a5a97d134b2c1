package com.priritix.applock.activities;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback: the banner shows itself once loaded, so only a load failure is logged.
 */
class PrivacyPolicyBannerAdListener implements AdMobHelper.AdMobCallback {
    final PrivacyPolicy activity;

    PrivacyPolicyBannerAdListener(PrivacyPolicy activity) {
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

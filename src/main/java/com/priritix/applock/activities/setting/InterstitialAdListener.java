/*
 * AdMob interstitial callback from loadInterstitialAd that shows the ad as soon as it loads; the
 * other callbacks are empty.
 */
package com.priritix.applock.activities.setting;

import com.priritix.applock.ads.AdMobHelper;

class InterstitialAdListener implements AdMobHelper.AdMobCallback {
    final LockSettingActivity activity;

    InterstitialAdListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdLoaded() {
        // The field is null once onDestroy has cleared it, so a load that finishes after
        // destruction shows nothing.
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        }
    }

    @Override public void onAdClicked() {

    }

    @Override public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }
}

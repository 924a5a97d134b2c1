/*
 * Receives AdMob interstitial events for MainActivity and shows the ad as soon as it has loaded;
 * the other callbacks do nothing.
 */
package com.priritix.applock.activities.main;

import com.priritix.applock.ads.AdMobHelper;

class MainInterstitialAdListener implements AdMobHelper.AdMobCallback {
    final MainActivity activity;

    MainInterstitialAdListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded() {
        // The callback carries no ad, so it checks the activity's own interstitialAd; if the
        // activity holds no reference yet or the ad is not ready, nothing is shown.
        if (this.activity.interstitialAd != null && this.activity.interstitialAd.isLoaded()) {
            this.activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

}

/*
 * Reacts to AdMob callbacks for the apps list by showing its interstitial once the ad has loaded.
 * Every other callback is empty.
 */
package com.priritix.applock.activities.main;

import com.priritix.applock.ads.AdMobHelper;

class AppsListInterstitialListener implements AdMobHelper.AdMobCallback {

    final AppsList appsList;

    AppsListInterstitialListener(AppsList appsList) {
        this.appsList = appsList;
    }

    @Override
    public void onAdLoaded() {
        // The show call is skipped while the field is unset or the ad is not ready.
        if (appsList.interstitialAd != null && appsList.interstitialAd.isLoaded()) {
            appsList.interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }
}

/*
 * AdMob interstitial callbacks for the hide-app screen. The ad is shown as soon as it finishes
 * loading, and failures, opens, clicks and closes are ignored.
 */
package com.priritix.applock.activities;

import com.priritix.applock.ads.AdMobHelper;

class HideAppGoogleAdListener implements AdMobHelper.AdMobCallback {

    final HideAppActivity activity;

    HideAppGoogleAdListener(HideAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // The null check covers a callback that arrives before loadInterstitial's result is stored
        // in the field, or after onDestroy has cleared it.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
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

/*
 * AdMob callback for OurAppActivity whose load event shows the interstitial stored on that
 * activity.
 */
package com.priritix.applock.activities;

import com.priritix.applock.ads.AdMobHelper;

/**
 * Shows the OurAppActivity interstitial once it loads; every other event is ignored.
 */
class OurAppGoogleAdListener implements AdMobHelper.AdMobCallback {

    final OurAppActivity activity;

    OurAppGoogleAdListener(OurAppActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed load is ignored, not logged.
     */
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
    public void onAdLoaded() {
        // A null field or an ad not yet loaded shows nothing, so show is only called on a present,
        // loaded ad.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
    }
}

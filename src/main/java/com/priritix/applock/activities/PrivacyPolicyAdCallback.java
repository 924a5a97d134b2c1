/*
 * AdMob callback for the PrivacyPolicy screen: once an interstitial has loaded, it shows the
 * activity's interstitialAd if that field is set and reports loaded. Every other event is ignored.
 */
package com.priritix.applock.activities;

import com.priritix.applock.ads.AdMobHelper;

class PrivacyPolicyAdCallback implements AdMobHelper.AdMobCallback {

    final PrivacyPolicy activity;

    PrivacyPolicyAdCallback(PrivacyPolicy activity) {
        this.activity = activity;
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
    public void onAdLoaded() {
        if (this.activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {

    }

}

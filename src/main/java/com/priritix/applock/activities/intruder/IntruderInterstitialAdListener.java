/*
 * AdMob callback for IntruderActivity that shows its interstitial as soon as it has loaded; the
 * other callbacks do nothing.
 */
package com.priritix.applock.activities.intruder;

import com.priritix.applock.ads.AdMobHelper;

class IntruderInterstitialAdListener implements AdMobHelper.AdMobCallback {
    final IntruderActivity activity;
    IntruderInterstitialAdListener(IntruderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {
        // Guards against a null field and calls show() only once isLoaded() reports the ad is
        // ready.
        if(activity.interstitialAd != null && activity.interstitialAd.isLoaded())
            activity.interstitialAd.show();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }
}

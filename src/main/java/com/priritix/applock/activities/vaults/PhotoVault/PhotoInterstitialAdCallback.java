/*
 * AdMob interstitial callback for the photo view that shows the ad as soon as it finishes loading.
 * Every other event, including a load failure, is ignored.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import com.priritix.applock.ads.AdMobHelper;

class PhotoInterstitialAdCallback implements AdMobHelper.AdMobCallback {

    final PhotoViewActivity activity;

    PhotoInterstitialAdCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        // Both checks must pass before show() is called: the activity must hold an ad, and that ad
        // must report itself loaded.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdClosed() {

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
}

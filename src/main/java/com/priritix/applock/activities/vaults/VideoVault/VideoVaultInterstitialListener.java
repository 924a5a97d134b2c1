/*
 * AdMob interstitial callback for the video grid; it shows the ad as soon as it loads and ignores
 * every other event.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import com.priritix.applock.ads.AdMobHelper;

class VideoVaultInterstitialListener implements AdMobHelper.AdMobCallback {
    final VideoVaultActivity activity;

    VideoVaultInterstitialListener(VideoVaultActivity activity) {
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
        // The ad is shown only when the activity holds an ad object that reports itself loaded.
        if (activity.interstitialAd != null)
            if (activity.interstitialAd.isLoaded())
                activity.interstitialAd.show();
    }

    @Override
    public void onAdOpened() {

    }
}

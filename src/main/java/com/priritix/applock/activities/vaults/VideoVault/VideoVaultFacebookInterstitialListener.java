package com.priritix.applock.activities.vaults.VideoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

/**
 * Facebook interstitial callback of the video grid; it matches VideoVaultBannerAdListener, logging
 * failures under the activity TAG and ignoring every other event.
 */
class VideoVaultFacebookInterstitialListener implements FacebookAdHelper.FacebookCallback {
    final VideoVaultActivity activity;

    VideoVaultFacebookInterstitialListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onError(AdError error) {
        Log.e(activity.TAG, "onFaildToLoad: " + error.getErrorCode() + error.getErrorMessage());

    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void onDismissed() {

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

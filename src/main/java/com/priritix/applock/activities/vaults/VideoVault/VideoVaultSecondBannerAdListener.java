package com.priritix.applock.activities.vaults.VideoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

/**
 * Callback for the second Facebook banner; it matches VideoVaultBannerAdListener, logging failures
 * under the activity TAG and ignoring every other event.
 */
class VideoVaultSecondBannerAdListener implements FacebookAdHelper.FacebookCallback {
    final VideoVaultActivity activity;

    VideoVaultSecondBannerAdListener(VideoVaultActivity activity) {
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

package com.priritix.applock.activities.vaults.VideoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

/**
 * Facebook interstitial callback for the viewer; it logs load errors with code and message joined
 * without a separator and ignores every other event.
 */
class VideoViewFacebookInterstitialListener implements FacebookAdHelper.FacebookCallback {
    final VideoViewActivity activity;

    VideoViewFacebookInterstitialListener(VideoViewActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onError(AdError error) {
        Log.e(activity.adErrorTag, "onFaildToLoad: " + error.getErrorCode() + error.getErrorMessage());

    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void onAdOpened() {

    }
}

/*
 * Facebook banner callback for the video grid; it logs errors under the activity TAG and ignores
 * every other event.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class VideoVaultBannerAdListener implements FacebookAdHelper.FacebookCallback {
    final VideoVaultActivity activity;

    VideoVaultBannerAdListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onError(AdError error) {
        // Code and message are joined with no separator, so code 7 with message "x" logs
        // "onFaildToLoad: 7x".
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

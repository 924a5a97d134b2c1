package com.priritix.applock.activities.vaults.VideoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

/**
 * Facebook banner callback for the viewer screen; only errors matter, logged under the activity's
 * ad error tag with code and message, and everything else is ignored.
 */
class VideoViewBannerAdListener implements FacebookAdHelper.FacebookCallback {
    final VideoViewActivity activity;

    VideoViewBannerAdListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onError(AdError error) {
        Log.e(activity.adErrorTag, "onFaildToLoad: " + error.getErrorCode() + error.getErrorMessage());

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

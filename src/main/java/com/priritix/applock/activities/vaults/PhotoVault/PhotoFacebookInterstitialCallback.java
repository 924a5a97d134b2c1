package com.priritix.applock.activities.vaults.PhotoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

/**
 * Facebook interstitial callback for the photo view. Every event except a load error is ignored;
 * errors are logged with their code and message.
 */
class PhotoFacebookInterstitialCallback implements FacebookAdHelper.FacebookCallback {

    final PhotoViewActivity activity;

    PhotoFacebookInterstitialCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onError(AdError error) {
        Log.e(activity.adLogTag, "onFaildToLoad: " + error.getErrorCode() + error.getErrorMessage());
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onDismissed() {

    }
}

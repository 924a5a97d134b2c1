package com.priritix.applock.activities;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

/**
 * Only errors are acted on; every other Facebook event is ignored.
 */
class OurAppFacebookAdListenerB implements FacebookAdHelper.FacebookCallback {

    final OurAppActivity activity;

    OurAppFacebookAdListenerB(OurAppActivity activity) {
        this.activity = activity;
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

    @Override
    public void onDisplayed() {
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onError(AdError adError) {
        Log.e(activity.logTag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
    }

    @Override
    public void onImpression() {
    }
}

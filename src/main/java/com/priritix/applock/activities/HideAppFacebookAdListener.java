/*
 * Facebook ad callbacks for the hide-app screen's banner and interstitial. Only load errors are
 * acted on: the error code and message are logged under the activity's log tag. All other events
 * are ignored.
 */
package com.priritix.applock.activities;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class HideAppFacebookAdListener implements FacebookAdHelper.FacebookCallback {

    final HideAppActivity activity;

    HideAppFacebookAdListener(HideAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onError(AdError adError) {
        Log.e(activity.logTag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onImpression() {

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
}

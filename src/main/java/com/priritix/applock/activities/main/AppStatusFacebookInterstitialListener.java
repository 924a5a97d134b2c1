/*
 * Facebook ad callback for AppStatusActivity. onError writes a log line and does nothing else;
 * every other event is an empty method.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class AppStatusFacebookInterstitialListener implements FacebookAdHelper.FacebookCallback {

    /**
     * Used only to supply the tag that the error is logged under.
     */
    final AppStatusActivity activity;

    AppStatusFacebookInterstitialListener(AppStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onError(AdError adError) {
        // There is no separator between code and message: code 5 with message "Timeout" is logged
        // as "5Timeout".
        Log.e(activity.tag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());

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
}

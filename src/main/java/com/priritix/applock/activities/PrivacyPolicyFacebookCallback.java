/*
 * Facebook ad callback for the PrivacyPolicy screen. The only event it acts on is an error, which
 * it logs under the activity's tag; every other event does nothing.
 */
package com.priritix.applock.activities;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class PrivacyPolicyFacebookCallback implements FacebookAdHelper.FacebookCallback {

    /**
     * Held only so onError can read the activity's logTag.
     */
    final PrivacyPolicy activity;

    PrivacyPolicyFacebookCallback(PrivacyPolicy activity) {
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
        // Uses the activity's own log tag, not FacebookAdHelper.logTag.
        // Code and message are joined with no separator.
        Log.e(activity.logTag, "onFaildToLoad: "+ adError.getErrorCode() + adError.getErrorMessage());
    }

    @Override
    public void onImpression() {

    }

}

/*
 * Facebook ad callback for IntruderActivity's banner that reacts only to load errors, logging them
 * under the activity's adListenerTag; every other ad event is accepted and ignored.
 */
package com.priritix.applock.activities.intruder;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class IntruderBannerAdErrorLogger implements FacebookAdHelper.FacebookCallback{
    final IntruderActivity activity;
    IntruderBannerAdErrorLogger(IntruderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onError(AdError adError) {
        // Code and message are joined with no separator, so code 5 with message "x" logs as
        // "onFaildToLoad: 5x".
        Log.e(activity.adListenerTag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void onImpression() {

    }
}

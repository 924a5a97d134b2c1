/*
 * Receives callbacks from FacebookAdHelper for GestureUnlockActivity. Every event except an error
 * is ignored, and an error is only written to the log under the activity's logTag.
 */
package com.priritix.applock.activities.lock;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class AdLoadListener implements FacebookAdHelper.FacebookCallback {
    final GestureUnlockActivity activity;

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
    public void onDismissed() {
    }

    @Override
    public void onDisplayed() {
    }

    @Override
    public void onImpression() {
    }

    AdLoadListener(GestureUnlockActivity gestureUnlockActivity) {
        this.activity = gestureUnlockActivity;
    }

    @Override
    public void onError(AdError adError) {
        // The error code and message are joined with no separator between them.
        Log.e(this.activity.logTag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
    }
}

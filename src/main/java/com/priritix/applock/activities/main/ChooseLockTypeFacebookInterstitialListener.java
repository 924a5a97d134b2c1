/*
 * Listens to Facebook ad events for the lock-type chooser. Only load errors do anything: they are
 * logged under the activity's tag, and every other callback is ignored.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class ChooseLockTypeFacebookInterstitialListener implements FacebookAdHelper.FacebookCallback {

    final ChooseLockTypeActivity activity;

    ChooseLockTypeFacebookInterstitialListener(ChooseLockTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onError(AdError adError) {
        // Code and message are joined with no separator, so code 7 with message "x" logs
        // "onFaildToLoad: 7x".
        Log.e(activity.tag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onDismissed() {

    }

    @Override
    public void onDisplayed() {

    }
}

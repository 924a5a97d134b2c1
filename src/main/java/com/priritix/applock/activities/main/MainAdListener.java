/*
 * Listens to Facebook ad events for the main screen, logging only load errors under the fixed tag
 * "MainActivity". Every other callback is left empty.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class MainAdListener implements FacebookAdHelper.FacebookCallback {

    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onError(AdError adError) {
        // There is no separator between code and message, so code 7 with message "x" logs as "7x".
        Log.e("MainActivity","onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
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

/*
 * Receives Facebook interstitial events for MainActivity. Only a load error has an effect here,
 * logging its code and message under the "MainActivity" tag; every other callback does nothing.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class MainFacebookInterstitialListener implements FacebookAdHelper.FacebookCallback {
    final MainActivity activity;

    MainFacebookInterstitialListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onError(AdError adError) {
        // The code and the message are joined with no separator in the log line.
        Log.e("MainActivity", "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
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
    public void onImpression() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {

    }
}

/*
 * Facebook ad callback for the selfie settings banner that logs load errors and leaves every other
 * ad event empty.
 */
package com.priritix.applock.activities.intruder;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class IntruderSelfieBannerAdErrorLogger implements FacebookAdHelper.FacebookCallback {
    final IntruderSelfieSettingActivity activity;
    IntruderSelfieBannerAdErrorLogger(IntruderSelfieSettingActivity activity){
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
        // Uses the fixed "apppermission" tag, with code and message joined directly, so code 5
        // with message "x" logs "5x".
        Log.e("apppermission", "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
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

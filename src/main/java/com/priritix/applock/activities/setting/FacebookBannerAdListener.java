/*
 * Facebook banner callback passed by loadBannerAd; like FacebookAdLogListener, it logs only
 * onError under LOG_TAG and leaves all other callbacks empty, so a loaded banner needs no extra
 * step here.
 */
package com.priritix.applock.activities.setting;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class FacebookBannerAdListener implements FacebookAdHelper.FacebookCallback {
    final LockSettingActivity activity;

    FacebookBannerAdListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AdError error) {
        // The log line is "onFaildToLoad: " followed directly by the error code and then the
        // message.
        Log.e(LockSettingActivity.LOG_TAG,"onFaildToLoad: "+error.getErrorCode()+error.getErrorMessage());
    }

    @Override
    public void onAdLoaded() {

    }

    @Override public void onAdClicked() {

    }

    @Override public void onDisplayed() {

    }

    @Override public void onImpression() {

    }

    @Override public void onDismissed() {

    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }
}

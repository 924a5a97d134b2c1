/*
 * Facebook interstitial callback for AppTheme. It logs load failures under AppTheme.logTag and
 * ignores display, click, close and load events, so nothing here shows the interstitial.
 */
package com.priritix.applock.activities.Theme;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class FacebookInterstitialListener implements FacebookAdHelper.FacebookCallback {
    final AppTheme theme;

    FacebookInterstitialListener(AppTheme theme) {
        this.theme = theme;
    }

    /**
     * The code and message are concatenated directly, with no separator.
     */
    @Override
    public void onError(AdError error) {
        Log.e(theme.logTag, "onFaildToLoad: "
                + error.getErrorCode() + error.getErrorMessage());
    }

    @Override
    public void onDisplayed() {
    }

    @Override
    public void onImpression() {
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

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }
}

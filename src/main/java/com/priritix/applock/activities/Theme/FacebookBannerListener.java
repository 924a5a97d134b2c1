/*
 * Facebook banner callback for AppTheme that only logs load errors under the activity's log tag;
 * every other event is ignored.
 */
package com.priritix.applock.activities.Theme;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class FacebookBannerListener implements FacebookAdHelper.FacebookCallback {
    final AppTheme theme;

    FacebookBannerListener(AppTheme theme) {
        this.theme = theme;
    }

    /**
     * The error code and message are joined with no separator in the log line.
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

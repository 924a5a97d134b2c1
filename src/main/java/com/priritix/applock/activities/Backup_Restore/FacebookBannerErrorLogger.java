/*
 * Ad callback whose one action is an error-level log line under the owning activity's logTag,
 * which is all the held activity reference is used for. The code and message are joined with no
 * separator, so code 7 with message "timeout" logs as "onFaildToLoad: 7timeout".
 */
package com.priritix.applock.activities.Backup_Restore;

import com.facebook.ads.AdError;

/**
 * Facebook banner callback of the backup screen that only logs errors; all other events are
 * ignored.
 */
class FacebookBannerErrorLogger implements com.priritix.applock.ads.FacebookAdHelper.FacebookCallback {
    final BackupAndRestoreActivity activity;

    FacebookBannerErrorLogger(BackupAndRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(AdError adError) {
        android.util.Log.e(activity.logTag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
    }

    @Override
    public void onAdLoaded() {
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

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdOpened() {
    }
}

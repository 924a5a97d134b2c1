/*
 * AdMob callback that shows the activity's interstitial as soon as it finishes loading, after
 * checking the field for null and isLoaded. Failures, clicks, opens and closes are ignored, so a
 * failed load shows nothing.
 */
package com.priritix.applock.activities.Backup_Restore;

class InterstitialShowCallback implements com.priritix.applock.ads.AdMobHelper.AdMobCallback {
    final BackupAndRestoreActivity activity;

    InterstitialShowCallback(BackupAndRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
    }

    @Override
    public void onAdOpened() {
    }
}

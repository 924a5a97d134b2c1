/*
 * Reacts to AdMob callbacks for the app list screen by showing the screen's interstitial as soon
 * as it reports it has loaded. Failure, click, close and open callbacks do nothing.
 */
package com.priritix.applock.activities.main;

import com.priritix.applock.ads.AdMobHelper;

class AppListInterstitialListener implements AdMobHelper.AdMobCallback {

    final AppLockAppListActivity activity;

    AppListInterstitialListener(AppLockAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

        // Both checks guard the show call: the screen's field may not be set yet, and the ad may
        // not be ready.
        if (activity.interstitialAd != null && activity.interstitialAd.isLoaded()) {
            activity.interstitialAd.show();
        }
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
    public void onAdOpened() {

    }
}

/*
 * AdMob interstitial callback for AppTheme that shows the interstitial as soon as it finishes
 * loading; all other events are ignored.
 */
package com.priritix.applock.activities.Theme;

import com.priritix.applock.ads.AdMobHelper;

class GoogleInterstitialListener implements AdMobHelper.AdMobCallback {
    final AppTheme theme;

    GoogleInterstitialListener(AppTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onAdLoaded() {
        // The field is null once onDestroy has cleared it; isLoaded keeps an ad that is not ready
        // from being shown.
        if (theme.interstitialAd != null && theme.interstitialAd.isLoaded()) {
            theme.interstitialAd.show();
        }
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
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
}

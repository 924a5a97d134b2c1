package com.priritix.applock.ads;

import com.google.android.gms.ads.AdListener;

/**
 * Admob Listener
 */

final class AdMobListener extends AdListener {

    /**
     * Receives every AdMob interstitial or banner event; must be non-null, since each override calls it
     * before the superclass.
     */
    final AdMobHelper.AdMobCallback callback;

    AdMobListener(AdMobHelper.AdMobCallback callback) {
        this.callback = callback;
    }

    /**
     * on ad clicked
     */

    @Override
    public void onAdClicked() {
        callback.onAdClicked();
        super.onAdClicked();
    }

    /**
     * on ad closed
     */

    @Override
    public void onAdClosed() {
        callback.onAdClosed();
        super.onAdClosed();
    }

    /**
     * on ad failed to load
     */

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Passes the AdMob error code through unchanged.
        callback.onAdFailedToLoad(errorCode);
        super.onAdFailedToLoad(errorCode);
    }

    /**
     * on ad loaded
     */

    @Override
    public void onAdLoaded() {
        callback.onAdLoaded();
        super.onAdLoaded();
    }

    /**
     * on ad opened
     */

    @Override
    public void onAdOpened() {
        callback.onAdOpened();
        super.onAdOpened();
    }

}

/*
 * Listens to one Facebook interstitial and shows it as soon as it has loaded. Load, click,
 * display, dismissal, error and impression events are relayed to the FacebookCallback, then passed
 * to AbstractAdListener's own handler; errors are also logged under FacebookAdHelper.logTag.
 */
package com.priritix.applock.ads;

import android.util.Log;

import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;

final class FacebookInterstitialListener extends AbstractAdListener {

    /**
     * The ad this listener is attached to, kept so onAdLoaded can show it without the caller
     * holding a reference.
     */
    final InterstitialAd interstitialAd;

    final FacebookAdHelper.FacebookCallback callback;

    FacebookInterstitialListener(FacebookAdHelper.FacebookCallback callback, InterstitialAd interstitialAd) {
        this.callback = callback;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public void onAdClicked(Ad ad) {
        callback.onAdClicked();
        super.onAdClicked(ad);
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // show() is called before callback.onAdLoaded, so the caller's onAdLoaded runs after
        // display has been requested.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
        callback.onAdLoaded();
        super.onAdLoaded(ad);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        callback.onError(adError);
        Log.e(FacebookAdHelper.logTag, "onError: "+ adError.getErrorMessage());
        super.onError(ad, adError);
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        callback.onDismissed();
        super.onInterstitialDismissed(ad);
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        callback.onDisplayed();
        super.onInterstitialDisplayed(ad);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        callback.onImpression();
        super.onLoggingImpression(ad);
    }
}

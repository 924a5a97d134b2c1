/*
 * Adapts Facebook banner events to a FacebookCallback: clicks and loads pass straight through,
 * errors are logged under FacebookAdHelper.logTag before being forwarded, and impression events
 * are dropped.
 */
package com.priritix.applock.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

/**
 * Facebook Ad Listener
 */

final class FacebookBannerListener implements AdListener {

    /**
     * Must be non-null, because every forwarding method calls it.
     */
    final FacebookAdHelper.FacebookCallback callback;

    FacebookBannerListener(FacebookAdHelper.FacebookCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdClicked(Ad ad) {
        callback.onAdClicked();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        callback.onAdLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(FacebookAdHelper.logTag, "onError: "+ adError.getErrorMessage());
        callback.onError(adError);
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}

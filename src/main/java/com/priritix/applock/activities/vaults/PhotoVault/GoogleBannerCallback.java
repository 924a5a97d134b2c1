package com.priritix.applock.activities.vaults.PhotoVault;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback of the photo grid and the photo viewer. The banner shows itself once
 * loaded; only a load failure is logged, under the screen's ad log tag.
 */
class GoogleBannerCallback implements AdMobHelper.AdMobCallback {
    final String logTag;

    GoogleBannerCallback(PhotoVaultActivity activity) {
        this.logTag = activity.logTag;
    }

    GoogleBannerCallback(PhotoViewActivity activity) {
        this.logTag = activity.adLogTag;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(logTag, "onFaildToLoad: " + errorCode);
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

package com.priritix.applock.activities.vaults.VideoVault;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback of the video grid. The banner shows itself once loaded; only a load
 * failure is logged, under the activity's TAG.
 */
class VideoVaultAdMobBannerListener implements AdMobHelper.AdMobCallback {
    final VideoVaultActivity activity;

    VideoVaultAdMobBannerListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(activity.TAG, "onFaildToLoad: " + errorCode);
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

package com.priritix.applock.activities.vaults.VideoVault;

import android.util.Log;

import com.priritix.applock.ads.AdMobHelper;

/**
 * AdMob banner callback of the video viewer. The banner shows itself once loaded; only a load
 * failure is logged, under the activity's ad error tag.
 */
class VideoViewAdMobBannerListener implements AdMobHelper.AdMobCallback {
    final VideoViewActivity activity;

    VideoViewAdMobBannerListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(activity.adErrorTag, "onFaildToLoad: " + errorCode);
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

/*
 * Facebook banner callback for the photo view. Of all the events, it acts only on a load error,
 * which it logs under the activity's adLogTag; every other event is ignored.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class PhotoBannerAdCallback implements FacebookAdHelper.FacebookCallback {

    final PhotoViewActivity activity;

    PhotoBannerAdCallback(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onError(AdError error) {
        // The code and message are joined with no separator, so code 1001 with message "No fill"
        // logs as "1001No fill".
        Log.e(activity.adLogTag, "onFaildToLoad: " + error.getErrorCode() + error.getErrorMessage());
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onDisplayed() {

    }

    @Override
    public void onImpression() {

    }

    @Override
    public void onDismissed() {

    }
}

/*
 * Banner callback passed to FacebookAdHelper for the photo vault. Every event except errors is
 * ignored, and onError logs the error code and message under the activity's logTag.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

class FacebookBannerAdListener implements FacebookAdHelper.FacebookCallback {
   final PhotoVaultActivity activity;

   FacebookBannerAdListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onImpression() {

   }

   @Override
   public void onAdLoaded() {

   }

   @Override
   public void onDisplayed() {

   }

   @Override
   public void onAdClicked() {

   }


   @Override
   public void onAdClosed() {

   }

   @Override
   public void onDismissed() {

   }

   @Override
   public void onAdOpened() {

   }

   @Override
   public void onError(AdError adError) {
      // Code and message are joined with no separator, so code 7 with message "x" logs as "7x".
      Log.e(activity.logTag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
   }
}

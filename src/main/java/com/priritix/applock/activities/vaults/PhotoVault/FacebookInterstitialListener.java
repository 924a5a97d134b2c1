package com.priritix.applock.activities.vaults.PhotoVault;

import android.util.Log;

import com.priritix.applock.ads.FacebookAdHelper;
import com.facebook.ads.AdError;

/**
 * Facebook interstitial callback for PhotoVaultActivity that ignores every event except errors.
 * Errors are logged under the activity's logTag with code and message run together.
 */
class FacebookInterstitialListener implements FacebookAdHelper.FacebookCallback {
   final PhotoVaultActivity activity;

   FacebookInterstitialListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onImpression() {
   }

   @Override
   public void onError(AdError adError) {
      Log.e(activity.logTag, "onFaildToLoad: " + adError.getErrorCode() + adError.getErrorMessage());
   }

   @Override
   public void onDisplayed() {
   }

   @Override
   public void onDismissed() {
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

/*
 * AdMob interstitial callback that shows the ad as soon as it reports loaded, using the
 * InterstitialAd object stored on the activity. Every other event, including load failures, is
 * ignored.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import com.priritix.applock.ads.AdMobHelper;

class GoogleInterstitialListener implements AdMobHelper.AdMobCallback {
   final PhotoVaultActivity activity;

   GoogleInterstitialListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAdFailedToLoad(int errorCode) {
   }

   @Override
   public void onAdClicked() {

   }


   @Override
   public void onAdClosed() {

   }

   @Override
   public void onAdLoaded() {
      if (activity.interstitialAd!=null && activity.interstitialAd.isLoaded()) {
         activity.interstitialAd.show();
      }
   }

   @Override
   public void onAdOpened() {
   }
}

/*
 * Loads Facebook Audience Network ads: a banner built into a given layout, or an interstitial,
 * with placement ids read from PreferenceStore. Banner events go through FacebookBannerListener.
 * The interstitial is handed to FacebookInterstitialListener, which shows it itself once loaded,
 * so loadInterstitial returns nothing. Both calls do nothing while the "primium_state" preference
 * is true.
 */
package com.priritix.applock.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

public class FacebookAdHelper {

    /**
     * Tag used by the error logs of both Facebook listeners.
     */
    public static String logTag = "facebook_ads";

    public interface FacebookCallback {

        void onAdClicked();

        void onAdClosed();

        void onAdLoaded();

        void onAdOpened();

        void onDisplayed();

        void onDismissed();

        void onError(AdError adError);

        void onImpression();
    }

    public static void loadBanner(Context context, RelativeLayout layout, int size, FacebookCallback facebookCallback) {
        if(!PrefsManager.getInstance().getBoolean("primium_state")){
            PreferenceStore preferenceStore = new PreferenceStore(context);
            AdSize adSize;
            // Size 0 and any code other than 1 or 2 both map to BANNER_HEIGHT_50; for example, 7
            // gives the same banner as 0.
            if(size == 0) {
                adSize = AdSize.BANNER_HEIGHT_50;
            } else if(size == 1) {
                adSize = AdSize.BANNER_HEIGHT_90;
            } else if(size == 2) {
                adSize = AdSize.BANNER_320_50;
            } else {
                adSize = AdSize.BANNER_HEIGHT_50;
            }
            AdView adView = new AdView(context, preferenceStore.getStringOrEmpty("facebook_banner"), adSize);
            // The view is added before loadAd, so it holds its place in the layout whether or not
            // an ad arrives.
            layout.addView(adView);
            // The test device is registered before the load on every call.
            AdSettings.addTestDevice("12345678901234567890");
            AdListener listener = new FacebookBannerListener(facebookCallback);
            adView.setAdListener(listener);
            adView.loadAd();
        }
    }

    public static void loadInterstitial(Context context, final FacebookCallback facebookCallback) {
        if(!PrefsManager.getInstance().getBoolean("primium_state")){
            PreferenceStore preferenceStore = new PreferenceStore(context);
            InterstitialAd interstitialAd = new InterstitialAd(context, preferenceStore.getStringOrEmpty("facebook_interstitial"));
            // The listener keeps the ad so it can show it from onAdLoaded.
            FacebookInterstitialListener listener = new FacebookInterstitialListener(facebookCallback, interstitialAd);
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd();
        }
    }
}

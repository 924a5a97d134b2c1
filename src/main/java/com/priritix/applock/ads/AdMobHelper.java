/*
 * Builds AdMob interstitial and banner ads, doing nothing while the "primium_state" preference is
 * true. Ad unit ids come from PreferenceStore keys, each request registers a test device, and
 * every ad event is forwarded to the caller's AdMobCallback through an AdMobListener. The
 * interstitial is returned so the caller can show it once loaded, while a banner is added straight
 * into the given layout.
 */
package com.priritix.applock.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMobHelper
 */

public class AdMobHelper {

    /**
     * Caller hooks for AdMob events; AdMobListener invokes each one before AdListener's own
     * handler.
     */
    public interface AdMobCallback {

        void onAdClicked();

        void onAdClosed();

        void onAdFailedToLoad(int errorCode);

        void onAdLoaded();

        void onAdOpened();
    }

    /**
     * Load Interstitial
     * @return the ad, or null for premium users
     */

    public static InterstitialAd loadInterstitial(Context context, final AdMobCallback callback) {
        // When the flag is true nothing is built, so callers must null-check the returned ad.
        if(!PrefsManager.getInstance().getBoolean("primium_state")){
            PreferenceStore preferenceStore = new PreferenceStore(context);
            InterstitialAd interstitialAd = new InterstitialAd(context);
            interstitialAd.setAdUnitId(preferenceStore.getStringOrEmpty("interstitial_full_screen"));
            // The request registers a fixed test device id, so that device gets test ads.
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("347CD61D2E7755F6261857C1B36F378B")
                    .build();

            AdMobListener listener = new AdMobListener(callback);
            interstitialAd.setAdListener(listener);
            interstitialAd.loadAd(adRequest);
            return interstitialAd;
        } else{
            return null;
        }
    }

    /**
     * Load Banner Ads
     */

    public static void loadBanner(Context context, RelativeLayout layout, int size, final AdMobCallback callback) {
        if(!PrefsManager.getInstance().getBoolean("primium_state")){
            PreferenceStore preferenceStore = new PreferenceStore(context);
            AdView adView = new AdView(context);
            AdSize bannerSize;
            // Size codes 0, 1 and 2 map to fixed formats; any other value, such as -1 or 5, falls
            // back to SMART_BANNER.
            if(size == 0) {
                bannerSize = AdSize.BANNER;
            } else if(size == 1) {
                bannerSize = AdSize.MEDIUM_RECTANGLE;
            } else if(size == 2) {
                bannerSize = AdSize.LARGE_BANNER;
            } else {
                bannerSize = AdSize.SMART_BANNER;
            }
            adView.setAdSize(bannerSize);
            adView.setAdUnitId(preferenceStore.getStringOrEmpty("banner_home_footer"));
            // The view joins the layout before its request is made, so it is in place even if the
            // load fails.
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("DEF7D4A80CA7573E0E46EE050B6AEB42")
                    .build();
            if (adView.getAdSize() !=null || adView.getAdUnitId() !=null) {
                adView.setAdListener(new AdMobListener(callback));
                adView.loadAd(adRequest);
            }else{
                adView.setVisibility(View.GONE);
            }
        }
    }
}

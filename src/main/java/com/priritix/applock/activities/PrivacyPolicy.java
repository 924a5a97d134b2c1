/*
 * Displays the privacy policy in a WebView, loading the URL stored under privacy_policy, with a
 * back button and optional ads. Unlike the BaseActivity screens, it extends AppCompatActivity and
 * does all its setup in onCreate. It also colors the status bar itself on Lollipop and later.
 */
package com.priritix.applock.activities;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;

public class PrivacyPolicy extends AppCompatActivity {
    String logTag = PrivacyPolicy.class.getSimpleName();
    WebView policyWebView;
    LinearLayout backButton;
    private PreferenceStore preferences;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists only from API 21 and takes effect only with
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, so both calls sit inside this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_main_layout));
        }
        // The content view must be set before the findViewById calls below, which would otherwise
        // find no views.
        setContentView(R.layout.activity_privacypolicy);
        policyWebView = findViewById(R.id.privacy_policy_view);
        backButton = findViewById(R.id.back_btn);
        preferences = new PreferenceStore(getApplicationContext());
        String policyUrl = preferences.getStringOrEmpty("privacy_policy");
        // A missing or empty preference leaves the WebView blank instead of loading an empty URL.
        if (!policyUrl.isEmpty())
            policyWebView.loadUrl(policyUrl);
        backButton.setOnClickListener(new PrivacyPolicyCloseListener(this));
        loadBannerAd();
        loadInterstitialAd();

    }

    private void loadBannerAd() {
        RelativeLayout bannerRelativeLayout = findViewById(R.id.banner_ad);
        // Google takes precedence when both ad flags are set. With neither flag, the banner_ad
        // layout gets no banner.
        if (preferences.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), bannerRelativeLayout, 0, new PrivacyPolicyBannerAdListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), bannerRelativeLayout, 0, new PrivacyPolicyFacebookCallback(this));
        }
    }

    private void loadInterstitialAd() {
        if (preferences.getBoolean("google_ads")) {
            // Only the AdMob interstitial is stored. The Facebook banner and interstitial each get
            // their own PrivacyPolicyFacebookCallback.
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new PrivacyPolicyAdCallback(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new PrivacyPolicyFacebookCallback(this));
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }
}

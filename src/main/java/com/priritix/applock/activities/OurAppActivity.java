/*
 * Shows a two-column grid of apps fetched from the server whose base URL is stored under "ourapp".
 * The request sends this app's package name and goes out only when a network is available, and
 * OurAppItemsCallback receives the result. restoreState assigns the preferences and views,
 * initViews wires the back button, and initData starts the request and loads the ads. Ads come
 * from Google or Facebook depending on stored flags, and the AdMob interstitial is held in a field
 * until onDestroy.
 */
package com.priritix.applock.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.adapter.AppListAdapter;
import com.priritix.applock.activities.main.NetworkUtils;
import com.priritix.applock.api.ApiClient;
import com.priritix.applock.api.ApiService;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;

public class OurAppActivity extends BaseActivity implements View.OnClickListener {
    String logTag = OurAppActivity.class.getSimpleName();
    RecyclerView appsRecyclerView;
    LinearLayout backButton;
    PreferenceStore preferences;
    AppListAdapter appsAdapter;
    RelativeLayout adContainer;
    InterstitialAd interstitialAd;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_our_app;
    }

    @Override
    protected void initViews() {
        backButton.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        loadOurApps();
        loadInterstitialAd();
        loadBannerAd();

    }

    public void loadOurApps() {
        // Without a network no request is made here, so the grid stays as it is.
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ApiService apiService = ApiClient.getTrendingClient(preferences.getStringOrEmpty("ourapp")).create(ApiService.class);
            // This app's package name is the request parameter. The reply is handled
            // asynchronously by OurAppItemsCallback.
            apiService.getTrendingApps(getPackageName()).enqueue(new OurAppItemsCallback(this));
        }
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        preferences = new PreferenceStore(getApplicationContext());
        appsRecyclerView = findViewById(R.id.ourapp_recycler_view);
        backButton = findViewById(R.id.back_btn);
        adContainer = findViewById(R.id.adView);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter's contents
        // change.
        appsRecyclerView.setHasFixedSize(true);
        // The grid uses two columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        appsRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        super.onDestroy();
    }

    private void loadBannerAd() {
        // Google takes precedence when both ad flags are set. With neither flag, adContainer gets
        // no banner.
        if (preferences.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), adContainer, 0, new OurAppBannerAdListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), adContainer, 0, new OurAppFacebookAdListener(this));
        }
    }

    private void loadInterstitialAd() {
        if (preferences.getBoolean("google_ads")) {
            // Only the AdMob interstitial is kept in a field. The Facebook loader's result is not
            // stored here.
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new OurAppGoogleAdListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new OurAppFacebookAdListener(this));
        }
    }
}

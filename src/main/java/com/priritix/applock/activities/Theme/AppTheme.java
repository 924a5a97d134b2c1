/*
 * Hosts a two-tab theme browser, one tab for all themes and one for installed themes, along with
 * banner and interstitial ads. When the network is up, initData reads the applock node from
 * Firebase once, and ThemeDataListener saves the theme data to a file before building the pager.
 * When offline, the pager is built straight away. restoreState looks up the views and preferences
 * that initViews, initData and the listener classes read, so it has to run before them.
 */
package com.priritix.applock.activities.Theme;

import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.activities.main.NetworkUtils;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.ui.InstalledThemesFragment;
import com.priritix.applock.ui.ThemeListFragment;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

public class AppTheme extends BaseActivity implements View.OnClickListener {
    ViewPager viewPager;
    LinearLayout backButton;
    ContextWrapper contextWrapper;
    String logTag = "app_theme";
    private TabLayout tabLayout;
    private PreferenceStore preferences;
    private RelativeLayout bannerLayout;
    /**
     * Kept so GoogleInterstitialListener can show the ad once it loads; it is set only on the
     * AdMob path.
     */
    InterstitialAd interstitialAd;

    private void loadBannerAd() {
        // AdMob is checked first, so with both flags on only the AdMob banner loads; with neither
        // flag on, no banner loads.
        if (preferences.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(),
                    bannerLayout,
                    0,
                    new GoogleBannerListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(this.getApplicationContext(),
                    bannerLayout,
                    0,
                    new FacebookBannerListener(this));
        }
    }

    private void loadInterstitialAd() {
        if (preferences.getBoolean("google_ads")) {
            interstitialAd = AdMobHelper.loadInterstitial(this.getApplicationContext(),
                    new GoogleInterstitialListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            // No handle to the Facebook interstitial is kept, and its listener only logs errors.
            FacebookAdHelper.loadInterstitial(this.getApplicationContext(),
                    new FacebookInterstitialListener(this));
        }
    }

    /**
     * Called either directly from initData or from ThemeDataListener after the theme file is
     * written. The order of adds sets the tab order: all themes at position 0 and installed themes
     * at 1.
     */
    void setupPager(ViewPager viewPager) {
        AppTheme.ThemePagerAdapter pagerAdapter = new AppTheme.ThemePagerAdapter(this.getSupportFragmentManager());
        pagerAdapter.addFragment(new ThemeListFragment(this), this.getString(R.string.all_theme));
        pagerAdapter.addFragment(new InstalledThemesFragment(this), this.getString(R.string.installed_theme));
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_theme;
    }

    @Override
    protected void initViews() {
        // Needs restoreState to have assigned backButton first; otherwise this throws
        // NullPointerException.
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        if (NetworkUtils.isNetworkAvailable(this.getApplicationContext())) {
            FirebaseDatabase.getInstance().getReference()
                    .child("applock")
                    .addListenerForSingleValueEvent(new ThemeDataListener(this));
        } else {
            setupPager(viewPager);
        }
        loadBannerAd();
        loadInterstitialAd();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        preferences = new PreferenceStore(this.getApplicationContext());
        bannerLayout = findViewById(R.id.banner_ad);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.back_btn);
        contextWrapper = new ContextWrapper(this.getApplicationContext());
        // Linked before any adapter exists; the tabs fill in from the page titles once setupPager
        // sets the adapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.back_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) interstitialAd = null;
        super.onDestroy();
    }

    /**
     * Fragments and titles live in two parallel lists that addFragment keeps the same length, so
     * position i gives a matching page and title.
     */
    class ThemePagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public ThemePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return this.fragments.get(position);
        }
    }
}

/*
 * Hosts two tabs in a ViewPager, one for AppLockListFragment and one for AppWiseLockedFragment,
 * titled from string resources, plus optional banner and interstitial ads. restoreState finds the
 * views and shows a spinner. initData builds the parallel title and fragment lists, hands them to
 * TabPagerAdapter, links the tab bar to the pager and then dismisses the spinner. The back button
 * goes through onBackPressed rather than finish.
 */
package com.priritix.applock.activities.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.presenter.AppListPresenterImpl;
import com.priritix.applock.ui.AppLockListFragment;
import com.priritix.applock.ui.AppWiseLockedFragment;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class AppsList extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "MainActivity";
    private static final int REQUEST_CODE = 351;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;
    private List<String> titles;
    private List<Fragment> fragments;

    LinearLayout backButton;

    private AppListPresenterImpl presenter;
    private ProgressDialog progressDialog;
    public ImageView logoImage;
    private RelativeLayout bannerLayout;
    private PreferenceStore prefs;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apps_list;
    }

    @Override
    protected void initViews() {
        backButton.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        prefs = new PreferenceStore(getApplicationContext());
        // titles and fragments are parallel lists: entry i of each forms tab i, so both must be
        // filled in the same order and to the same length.
        titles = new ArrayList<>();
        titles.add(getString(R.string.apps));
        titles.add(getString(R.string.app_wise_locked_apps));
        Fragment appLockFragment = AppLockListFragment.newInstance();
        Fragment appWiseFragment = AppWiseLockedFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(appLockFragment);
        fragments.add(appWiseFragment);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager builds the tabs from the adapter's page titles, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // The spinner shown in restoreState is dismissed once the pager is wired, before any ad is
        // requested.
        progressDialog.dismiss();

        loadInterstitialAd();
        loadBannerAd();
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {

        bannerLayout = findViewById(R.id.banner_ad);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        backButton = findViewById(R.id.back_btn);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

    }


    @Override
    public void onClick(@androidx.annotation.NonNull View view) {

        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;

        }
    }

    private void loadBannerAd() {
        // Google takes precedence; the Facebook banner loads only when "google_ads" is false and
        // "facebook_ads" is true, and with both false there is none.
        if (prefs.getBoolean("google_ads")){
            AdMobHelper.loadBanner(getApplicationContext(), bannerLayout,0, new AppsListGoogleBannerListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadBanner(getApplicationContext(),bannerLayout,0, new AppsListAdListener(this));
        }
    }

    InterstitialAd interstitialAd;
    private void loadInterstitialAd() {
        if (prefs.getBoolean("google_ads")){
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new AppsListInterstitialListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadInterstitial(getApplicationContext(),new AppsListFacebookInterstitialListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        if(interstitialAd != null){
            interstitialAd = null;
        }
        super.onDestroy();
    }

    /**
     * Serves pages from the lists passed to its constructor. The page count comes from titles, so
     * a fragments list shorter than titles makes getItem throw for the extra positions.
     */
    public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private List<Fragment> fragments;
        private List<String> titles;

        public TabPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions run from 0 to getCount() - 1; position 0 is the apps tab and position 1
            // the app-wise tab.
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}

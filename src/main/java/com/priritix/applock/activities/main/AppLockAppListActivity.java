/*
 * Lists the installed apps, loaded through AppListPresenterImpl, in a vertical list with a search
 * box and optional banner and interstitial ads. restoreState finds the views, builds the adapter
 * and shows a blocking spinner. initViews wires the search listener, and initData reads the launch
 * intent, loads ads and asks the presenter for apps. The presenter answers through showApps, which
 * stores the list and calls updateList. updateList closes the spinner and binds the adapter, and
 * when the screen was opened for one package it scrolls to that app's row.
 */
package com.priritix.applock.activities.main;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.adapter.AppLockAdapter;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.contract.AppListContract;
import com.priritix.applock.presenter.AppListPresenterImpl;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

public class AppLockAppListActivity  extends BaseActivity  implements View.OnClickListener, AppListContract.AppListScreen {

    List<CommLockInfo> apps = new ArrayList<>();

    LinearLayout backButton;
    TextView titleText;

    RecyclerView appList;

    String tag = "AppLockAppListActivity";

    private SearchView searchView;

    private List<CommLockInfo> lockInfos;
    private RelativeLayout bannerLayout;
    private ProgressDialog progressDialog;
    private PreferenceStore prefs;
    private CollapsingToolbarLayout collapsingToolbar;
    AppLockAdapter adapter;
    /**
     * Starts true; it is false only when the launch action is not "MainActivity", and then
     * packageName holds the app to scroll to once the list is loaded.
     */
    private boolean fromMain = true;
    private String packageName;

    PackageManager packageManager;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_lock_app_list;
    }

    @Override
    protected void initViews() {

        // searchView is only assigned in restoreState, so that hook must have run before this one
        // or this line throws a NullPointerException.
        searchView.setOnQueryTextListener(new AppSearchQueryListener(this));
    }

    @Override
    protected void initData() {

        // Only the exact action "MainActivity" counts as coming from the main screen; any other
        // action reads the target package from the "app_package" extra, so such intents must carry
        // that extra.
        if (getIntent().getAction().equals("MainActivity")) {
            fromMain = true;
        } else {
            Bundle bundle = getIntent().getExtras();
            packageName = bundle.getString("app_package");
            fromMain = false;
        }
        prefs = new PreferenceStore(getApplicationContext());
        loadInterstitialAd();
        loadBannerAd();
        // Looks up SearchView's inner text field by its framework id so the bundled font can be
        // applied to the typed query.
        TextView searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTypeface(Typeface.createFromAsset(getAssets(),"Fonts/GTWalsheimRegular.ttf"));

        // The activity is passed both as context and as the screen to report to; the loaded apps
        // arrive later through showApps, not as a return value.
        presenter = new AppListPresenterImpl(this, this);
        presenter.loadAllApps(this);
        backButton.setOnClickListener(this);

    }

    private void loadBannerAd() {
        // Google takes precedence: the Facebook banner is requested only when "google_ads" is
        // false and "facebook_ads" is true, and with both false no banner is requested at all.
        if (prefs.getBoolean("google_ads")){
            AdMobHelper.loadBanner(getApplicationContext(), bannerLayout,0, new AppListGoogleBannerListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadBanner(getApplicationContext(),bannerLayout,0, new AppListAdListener(this));
        }
    }

    InterstitialAd interstitialAd;
    private void loadInterstitialAd() {
        if (prefs.getBoolean("google_ads")){
            // Only the Google path keeps a reference to the interstitial; the Facebook one is
            // handled entirely through its listener.
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new AppListInterstitialListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadInterstitial(getApplicationContext(),new AppListFacebookInterstitialListener(this));
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        bannerLayout = findViewById(R.id.banner_ad);
        adapter = new AppLockAdapter(getApplicationContext());
        titleText = findViewById(R.id.toolbar_title);
        searchView = findViewById(R.id.lang_select_searchview);
        // The spinner is non-cancelable and is shown before any data exists, so the screen stays
        // blocked until updateList dismisses it after the first delivery of apps.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        backButton = findViewById(R.id.back_btn);
        appList = findViewById(R.id.app_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        appList.setLayoutManager(linearLayoutManager);

        packageManager = getApplicationContext().getPackageManager();

        collapsingToolbar.setTitleEnabled(false);

    }

    private AppListPresenterImpl presenter;

    @Override
    public void showApps(List<CommLockInfo> apps) {
        this.apps = apps;
        updateList();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;

        }
    }
    private void updateList() {
        progressDialog.dismiss();

        // The same adapter instance is attached on every update, and setAppList then replaces its
        // rows with the latest list.
        appList.setAdapter(adapter);
        adapter.setAppList(apps);


        if(!fromMain) {

            // move the list to the app whose package came with the intent
            List<String> packageNames = new ArrayList<String>();

            // Collects the package names in the same order as apps, so an index in packageNames is
            // also the app's index in the adapter data.
            for(CommLockInfo app:apps){
                packageNames.add(app.getPackageName());
            }

            // Row 0 is the "lock all" header, so app i is row i + 1; a package that is not among
            // the loaded apps (-1) leaves the list at the top.
            int index = packageNames.indexOf(packageName);

            // For example, a package found at index 2 scrolls the list to row 3.
            appList.scrollToPosition(index + 1);
        }

    }

    @Override
    protected void onDestroy() {
        if(interstitialAd != null){
            interstitialAd = null;
        }
        super.onDestroy();
    }
}

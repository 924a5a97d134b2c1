/*
 * Shows either the locked or the unlocked apps in a four-column grid, chosen by the "list" extra
 * of the launch intent. restoreState finds the views, creates the adapter and shows a blocking
 * spinner. initData wires the back button, sets the title and the secured flag, and loads ads.
 * Each onResume creates a presenter and reloads all apps, and updateList then filters them by lock
 * state, so lock changes made elsewhere show when the user returns.
 */
package com.priritix.applock.activities.main;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.adapter.AppStatusAdapter;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.contract.AppListContract;
import com.priritix.applock.presenter.AppListPresenterImpl;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class AppStatusActivity extends BaseActivity implements View.OnClickListener, AppListContract.AppListScreen {

    List<CommLockInfo>apps= new ArrayList<>();

    private RecyclerView appList;
    LinearLayout backButton;
    private TextView titleText;
    RelativeLayout bannerLayout;
    String tag = "AppStatusActivity";

    private ProgressDialog progressDialog;
    /**
     * true lists locked apps and false lists unlocked ones; it is set once in initData and read by
     * updateList on every reload.
     */
    public boolean secured = false;
    private AppStatusAdapter adapter;
    private PreferenceStore prefs;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_status;
    }
    private AppListPresenterImpl presenter;

    @Override
    protected void initViews() {

    }
    InterstitialAd interstitialAd;
    @Override
    protected void initData() {
        prefs = new PreferenceStore(getApplicationContext());
        loadBannerAd();
        loadInterstitialAd();

        backButton.setOnClickListener(this);
        // The intent is expected to carry the "list" extra; any value other than "secured_app"
        // selects the unsecured list.
        if(getIntent().getStringExtra("list").equals("secured_app")){
            secured = true;
            titleText.setText(getString(R.string.secured_apps));
        }else {
            secured = false;
            titleText.setText(getString(R.string.unsecured_apps));
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

        adapter = new AppStatusAdapter(getApplicationContext());
        titleText = findViewById(R.id.toolbar_title);
        bannerLayout = findViewById(R.id.banner_ad);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        // The spinner is only shown here; the first updateList dismisses it, and the later reloads
        // triggered by onResume run without it.
        progressDialog.show();
        appList = findViewById(R.id.app_list);
        backButton = findViewById(R.id.back_btn);

        appList.setLayoutManager(new GridLayoutManager(getApplicationContext(),4));

    }

    @Override
    public void showApps(List<CommLockInfo> apps) {
        this.apps = apps;
        updateList();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){
            case R.id.back_btn:
                finish();
                break;
        }
    }

    private void updateList() {
        progressDialog.dismiss();

        appList.setAdapter(adapter);

        List<CommLockInfo>filteredList = new ArrayList<>();
        for (CommLockInfo lockInfo:
                apps) {
            // Keeps an app only when its lock state matches the chosen list. For example, three
            // apps with one locked give one tile on the secured screen and two on the unsecured
            // one.
            if((secured && lockInfo.isLocked()) || (!secured && !lockInfo.isLocked())){
                filteredList.add(lockInfo);

            }
        }

        adapter.setAppList(filteredList);


    }

    private void loadBannerAd() {
        // As on the other screens, Google ads take precedence and Facebook is used only when
        // "google_ads" is false and "facebook_ads" is true.
        if (prefs.getBoolean("google_ads")){
            AdMobHelper.loadBanner(getApplicationContext(), bannerLayout,0, new AppStatusGoogleBannerListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadBanner(getApplicationContext(),bannerLayout,0, new AppStatusAdListener(this));
        }
    }

    private void loadInterstitialAd() {
        if (prefs.getBoolean("google_ads")){
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new AppStatusInterstitialListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadInterstitial(getApplicationContext(),new AppStatusFacebookInterstitialListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        if(interstitialAd != null){
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first load also happens here, after initData has already set secured, so the filter
        // in updateList sees the right mode.
        presenter = new AppListPresenterImpl(this, this);
        presenter.loadAllApps(this);
    }
}

/*
 * Lets the user pick a PIN or a pattern lock and then opens the matching creation screen.
 * restoreState finds the views, and initData wires the click listener, preselects an option from
 * isPinEnabled and loads ads. lockType holds "pin" or "pattern" and is mirrored by the two button
 * images. Tapping an option only changes that selection, okay hands it to proceedWithLockType, and
 * cancel or back close the screen.
 */
package com.priritix.applock.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureCreateActivity;
import com.priritix.applock.activities.pwd.CreatePinActivity;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;

public class ChooseLockTypeActivity extends BaseActivity implements View.OnClickListener {


    ImageView pinButton;
    ImageView patternButton;
    LinearLayout backButton;
    LinearLayout cancelButton;
    LinearLayout okayButton;

    RelativeLayout bannerLayout;

    /**
     * Only "pin" and "pattern" are ever assigned; proceedWithLockType treats any value other than
     * "pin" as pattern.
     */
    String lockType;
    String tag = "ChooseLockTypeActivity";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_lock_type;
    }

    private PreferenceStore prefs;
    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        prefs = new PreferenceStore(getApplicationContext());
        patternButton.setOnClickListener(this);
        pinButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        cancelButton.setOnClickListener(this);
        okayButton.setOnClickListener(this);
        // When isPinEnabled returns true the PIN option starts selected; otherwise pattern does.
        if (isPinEnabled()){
            lockType = "pin";
            // Every branch that sets lockType also sets both images, so exactly one option shows
            // as selected.
            pinButton.setImageResource(R.drawable.pin_selected);
            patternButton.setImageResource(R.drawable.pattern_unselected);
        }else{
            lockType = "pattern";
            pinButton.setImageResource(R.drawable.pin_unselected);
            patternButton.setImageResource(R.drawable.pattern_selected);
        }
        loadInterstitialAd();
        loadBannerAd();
    }
    InterstitialAd interstitialAd;
    private void loadBannerAd() {
        // Google ads take precedence; Facebook is used only when "google_ads" is false and
        // "facebook_ads" is true.
        if (prefs.getBoolean("google_ads")){
            AdMobHelper.loadBanner(getApplicationContext(), bannerLayout,0, new ChooseLockBannerGoogleListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadBanner(getApplicationContext(),bannerLayout,0, new ChooseLockTypeAdListener(this));
        }
    }
    private void loadInterstitialAd() {
        if (prefs.getBoolean("google_ads")){
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new ChooseLockTypeInterstitialListener(this));
        }else if (prefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadInterstitial(getApplicationContext(),new ChooseLockTypeFacebookInterstitialListener(this));
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        patternButton = findViewById(R.id.pattern_btn);
        bannerLayout = findViewById(R.id.banner_ad);
        pinButton = findViewById(R.id.pin_btn);
        backButton = findViewById(R.id.back_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        okayButton = findViewById(R.id.okay_btn);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.pattern_btn:
                lockType = "pattern";
                pinButton.setImageResource(R.drawable.pin_unselected);
                patternButton.setImageResource(R.drawable.pattern_selected);
                break;

            case R.id.pin_btn:
                lockType = "pin";
                pinButton.setImageResource(R.drawable.pin_selected);
                patternButton.setImageResource(R.drawable.pattern_unselected);
                break;

            case R.id.okay_btn:
                proceedWithLockType();
                break;

            case R.id.cancel_btn:
            // Cancel and back share one branch; both end the activity without opening a creation
            // screen.
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if(interstitialAd != null){
            interstitialAd = null;
        }
        super.onDestroy();
    }

    private void proceedWithLockType() {
        if (lockType.equals("pin")) {
            //start Create Pin activity
            startActivity(new Intent(this, CreatePinActivity.class));
            // Finishing right after the launch removes this chooser from the back stack, so
            // leaving the creation screen does not come back here.
            finish();
        }else {
            Intent intent = new Intent(this, GestureCreateActivity.class);
            // Tells the gesture screen this launch is not part of the forgot-password flow.
            intent.putExtra("fromforgetpassword",false);
            startActivity(intent);
            finish();

            // Called after startActivity and finish so the switch to the gesture screen fades; the
            // PIN branch keeps the default transition.
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}

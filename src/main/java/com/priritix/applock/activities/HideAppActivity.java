/*
 * Lets the user hide or show the app's launcher entry by disabling or enabling the Launcher
 * component through the package manager. It also displays the browse URL for reopening the app
 * while it is hidden. The switch is checked while the component is disabled. The switch handler,
 * both warning dialog listeners and two delayed runnables read isLauncherShown to keep the switch
 * in line with the real component state. Hiding first asks for confirmation, while showing happens
 * at once. In both cases a progress dialog appears and the activity finishes ten seconds later.
 * Banner and interstitial ads come from Google or Facebook depending on stored flags.
 */
package com.priritix.applock.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;
import com.suke.widget.SwitchButton;

public class HideAppActivity extends BaseActivity implements SwitchButton.OnCheckedChangeListener {
    String logTag = HideAppActivity.class.getSimpleName();
    public static int launcherState = 1;
    /**
     * The Launcher component whose enabled state decides whether the app appears as hidden. Every
     * package manager call here reads or changes it.
     */
    static final ComponentName launcherComponent =
            new ComponentName("com.priritix.applock",
                    "com.priritix.applock.Launcher");
    SwitchButton hideSwitch;
    PreferenceStore preferences;
    TextView openAppCodeView;
    Button hideAppButton;
    CardView changeNumberCard;
    boolean permissionGranted = true;
    LinearLayout backButton;
    ProgressDialog progressDialog;
    InterstitialAd interstitialAd;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_hide_app;
    }

    @Override
    protected void initViews() {
        hideSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        progressDialog = new ProgressDialog(this, R.style.Theme_MyDialog);
        progressDialog.setTitle("Alert");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait");
        // Wraps the browse_url preference in an anchor whose text is the URL itself. The next
        // line's LinkMovementMethod makes the link tappable.
        openAppCodeView.setText(Html.fromHtml("<a href=" + preferences.getStringOrEmpty("browse_url") + ">" + preferences.getStringOrEmpty("browse_url") + "</a> "));
        openAppCodeView.setMovementMethod(LinkMovementMethod.getInstance());
        // If this setChecked notifies the listener, the guard in onCheckedChanged sees the state
        // already matches and does nothing.
        hideSwitch.setChecked(!isLauncherShown());
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Preferences and views are assigned here because initViews and initData dereference them
        // afterwards.
        preferences = new PreferenceStore(getApplicationContext());

        hideSwitch = findViewById(R.id.hide_unhide_app);
        backButton = findViewById(R.id.back_btn);
        changeNumberCard = findViewById(R.id.change_number_card);
        hideAppButton = findViewById(R.id.btn_hide_app);
        openAppCodeView = findViewById(R.id.open_app_code);
        hideAppButton.setOnClickListener(new CopyAppCodeClickListener(this));
        backButton.setOnClickListener(new HideAppBackClickListener(this));
        loadInterstitialAd();
        loadBannerAd();
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        switch (view.getId()) {
            case R.id.hide_unhide_app:
                // Checked means hidden. A switch set back from code already shows the component
                // state and must not start the hide or show again.
                if (isChecked != isLauncherShown()) break;
                if (permissionGranted) {

                    // Switch turned on while the app is shown: before disabling the component, ask
                    // for confirmation and show the URL needed to reopen the app.
                    if (isLauncherShown()) {
                        showRestoreWarning();
                    } else {
                        // Switch turned off while the app is hidden: the component is re-enabled
                        // at once. After 10 * 1000 ms, HideAppRestoreRunnable dismisses the
                        // dialog, resyncs the switch and finishes.
                        progressDialog.show();
                        new Handler().postDelayed(new HideAppRestoreRunnable(this), 10 * 1000);
                        showLauncherIcon();
                    }

                } else {
                    Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    private void loadBannerAd() {
        RelativeLayout bannerRelativeLayout = findViewById(R.id.banner_ad);
        // Google takes precedence when both ad flags are set. With neither flag, no banner loads.
        if (preferences.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), bannerRelativeLayout, 0, new HideAppBannerAdListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), bannerRelativeLayout, 0, new HideAppFacebookAdListener(this));
        }
    }

    private void loadInterstitialAd() {
        if (preferences.getBoolean("google_ads")) {
            // Only the AdMob interstitial is kept in a field, so that HideAppGoogleAdListener can
            // show it once it loads. The Facebook path stores nothing here.
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(),new HideAppGoogleAdListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new HideAppFacebookAdListener(this));
        }
    }

    private void showRestoreWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MyDialog);
        // The dialog is not cancelable, so the user must press OK (HideAppConfirmListener disables
        // the component) or Cancel (HideAppCancelListener resyncs the switch).
        builder.setCancelable(false);
        builder.setTitle("Important!");
        builder.setMessage("To launch the app again, browse " + preferences.getStringOrEmpty("browse_url"));
        builder.setPositiveButton(android.R.string.ok, new HideAppConfirmListener(this));
        builder.setNegativeButton(android.R.string.cancel, new HideAppCancelListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    private void showLauncherIcon() {
        // DONT_KILL_APP keeps the running process alive while the component's state changes.
        getPackageManager().setComponentEnabledSetting(launcherComponent, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    // True while the launcher component is not disabled.
    final boolean isLauncherShown() {
        PackageManager pm = getPackageManager();
        int state = pm.getComponentEnabledSetting(launcherComponent);
        // COMPONENT_ENABLED_STATE_DEFAULT also counts as shown, so before any explicit change the
        // switch reads unchecked.
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }

        super.onDestroy();
    }
}

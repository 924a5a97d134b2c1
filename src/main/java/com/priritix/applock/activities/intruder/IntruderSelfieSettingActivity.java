/*
 * Settings screen for the intruder-selfie feature: an on/off switch and a choice among four chance
 * options stored as the index chance_allowed. Turning the feature on is a chain driven by
 * proceedIfGranted: requestCameraAndStoragePermissions asks for whatever is missing,
 * onRequestPermissionsResult calls proceedIfGranted again once all are granted, and on API 23 and
 * later requestBatteryWhitelist asks for exemption from battery optimisation, with
 * onActivityResult acting on the answer. The flag intruder_selfie_state in PrefsManager records
 * whether the feature is on; it is written false while a permission is missing and true once the
 * checks pass. Dialog buttons, the chance choice and the switch are handled by separate listener
 * classes constructed with this activity.
 */
package com.priritix.applock.activities.intruder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.google.android.gms.ads.InterstitialAd;
import com.suke.widget.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntruderSelfieSettingActivity extends AppCompatActivity implements View.OnClickListener
{



    RelativeLayout bannerAdLayout;
    /**
     * Opens the chance dialog when tapped.
     */
    RelativeLayout chanceButton;

    private LinearLayout backButton;
    TextView chanceText;
    InterstitialAd interstitialAd;
    /**
     * Kept so a new permission dialog replaces one still showing instead of stacking on it.
     */
    androidx.appcompat.app.AlertDialog alertDialog;
    SwitchButton switchButton;
    PreferenceStore appPrefs;
    /**
     * Four labels, from no chance to three, indexed by the stored chance_allowed value.
     */
    String[] chanceOptions;
    androidx.appcompat.app.AlertDialog dialog;

    /**
     * Request codes onActivityResult uses to tell which launched screen returned.
     */
    private static final int BATTERY_REQUEST_CODE = 135;
    static final int SETTINGS_REQUEST_CODE = 140;
    private static final int ACTIVITY_RESULT_REQUEST_CODE = 150;

    public static final int PERMISSION_REQUEST_CODE = 1;
    private static final String LOG_TAG = "apppermission";

    /**
     * Two-step gate: when permissions are missing, requestCameraAndStoragePermissions fires the
     * system request and returns false, and this method is reached again from
     * onRequestPermissionsResult or when a screen started with SETTINGS_REQUEST_CODE returns.
     * Below API 23 there is no battery optimisation to ask about, so the true flag written by the
     * permission check stands.
     */
    final void proceedIfGranted() {
    if (requestCameraAndStoragePermissions()) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestBatteryWhitelist();
        }

    }
}
    /**
     * AdMob when google_ads is set, otherwise Facebook when facebook_ads is set, otherwise
     * nothing.
     */
    private void loadBannerAd() {
        if (appPrefs.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new SettingBannerListener(this));
        } else if (appPrefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new IntruderSelfieBannerAdErrorLogger(this));
        }
    }

    private void loadInterstitialAd() {
        if (appPrefs.getBoolean("google_ads")) {
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new IntruderSelfieInterstitialAdListener(this));
        } else if (appPrefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new IntruderSelfieInterstitialAdErrorLogger(this));
        }
    }

    /**
     * Last step of the enabling chain, reached when the app is already exempt from battery
     * optimisation or the user has just granted the exemption.
     */
    private void savePermissionGranted() {
        Log.e(LOG_TAG, "All permission are granted");
        PrefsManager.getInstance().putBoolean("intruder_selfie_state", true);
    }

    /**
     * Returns true only when the camera is granted and, below API 33, storage too. The request is
     * asynchronous: false means the system dialog is now up and its answer arrives in
     * onRequestPermissionsResult with PERMISSION_REQUEST_CODE. For example, on API 33 with the
     * camera denied, only CAMERA is requested.
     */
    private boolean requestCameraAndStoragePermissions() {
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        List<String> missingPermissions = new ArrayList<>();
        // From API 33 the storage permission is never granted; the selfies live in the app's files.
        if (storagePermission != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.CAMERA);
        }

        if(!missingPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), PERMISSION_REQUEST_CODE);
            // Stored false while waiting, so the feature is not marked on before the user answers.
            PrefsManager.getInstance().putBoolean("intruder_selfie_state", false);
            return false;
        }
        PrefsManager.getInstance().putBoolean("intruder_selfie_state", true);
        return true;
    }


    /**
     * Needs appPrefs and chanceOptions, which onCreate sets first. The switch listener is attached
     * after setChecked, so restoring the saved state does not fire it.
     */
    private void initViews() {
        backButton = findViewById(R.id.back_btn);
        bannerAdLayout = findViewById(R.id.banner_ad);
        chanceButton = findViewById(R.id.chance_btn);
        switchButton = findViewById(R.id.switch_button);
        chanceText = findViewById(R.id.chance_txt);
        backButton.setOnClickListener(this);
        chanceButton.setOnClickListener(this);
        // The stored chance_allowed must be 0 to 3, the indexes of chanceOptions.
        chanceText.setText(chanceOptions[appPrefs.getInt("chance_allowed")]);
        boolean selfieState = PrefsManager.getInstance().getBoolean("intruder_selfie_state");
        switchButton.setChecked(selfieState);
        switchButton.setOnCheckedChangeListener(new IntruderSelfieSwitchListener(this));
        loadInterstitialAd();
        loadBannerAd();
    }

    /**
     * When not yet exempt, opens the system prompt for this package and finishes in
     * onActivityResult with BATTERY_REQUEST_CODE; when already exempt, the feature is saved as on
     * right away.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void requestBatteryWhitelist() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        boolean whiteListed = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        if (!whiteListed) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivityForResult(intent, BATTERY_REQUEST_CODE);
        }
        else
        {
            savePermissionGranted();
        }


    }


    /**
     * Dismisses a dialog still showing from an earlier call so only one is up; it is not
     * cancelable, so the user must press one of its two buttons.
     */
    private void showPermissionDialog(String message) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setMessage(message)
                .setPositiveButton(getString(R.string.yes), new IntruderAppSettingsListener(this))
                .setNegativeButton(getString(R.string.cancel), new IntruderSelfieCloseListener(this));
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Both buttons report to the same listener, and back or an outside touch cannot dismiss the
     * dialog.
     */
    private void showConfirmDialog(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this, R.style.MyAlertDialogStyle)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.ok), okListener)
                .setNegativeButton(getString(R.string.cancel), okListener)
                .create()
                .show();
    }


    /**
     * Opens with the stored chance_allowed index preselected, so that value must be 0 to 3 here as
     * in initViews.
     */
    public void showChanceDialog() {


        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.select_your_choice));
        int index = appPrefs.getInt("chance_allowed");
        builder.setSingleChoiceItems(chanceOptions, index,new IntruderChanceDialogListener(this));
        builder.create().show();
    }


    /**
     * Requires API 23 because isIgnoringBatteryOptimizations exists only from that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If the exemption was granted, the feature is marked enabled. If the user declined, the
        // switch goes off (its listener stores the feature off); switching on asks again.
        if (requestCode == BATTERY_REQUEST_CODE) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean whiteListed = powerManager.isIgnoringBatteryOptimizations(getPackageName());
            if (whiteListed)
            {
                savePermissionGranted();
            }
            else
            {
                switchButton.setChecked(false);
            }


        }

        else if (requestCode == ACTIVITY_RESULT_REQUEST_CODE)
        {
            Log.e(LOG_TAG, "onActivityResult: 8888888888");
            savePermissionGranted();
        }
        else if (requestCode == SETTINGS_REQUEST_CODE) {
            // On return from that screen the permission check runs again, which either asks once
            // more or goes on to the battery step.
            proceedIfGranted();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.chance_btn:
                showChanceDialog();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // color the status bar on Lollipop and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_main_layout));
        }
        setContentView(R.layout.activity_intruder_selfie_setting);
        appPrefs = new PreferenceStore(getApplicationContext());

        chanceOptions = new String[] { getString(R.string.no_chance), getString(R.string.one_chance), getString(R.string.two_chance), getString(R.string.three_chance)};
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null)
            interstitialAd = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        Log.d(LOG_TAG, "Permission callback called-------");
        // Only PERMISSION_REQUEST_CODE is handled. An empty grantResults, which the platform
        // reports when the request is interrupted, leaves everything unchanged.
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:{

                // Every key starts as granted, so a permission that was not part of this request
                // counts as granted: PROCESS_OUTGOING_CALLS is never requested here, and
                // WRITE_EXTERNAL_STORAGE is not requested from API 33. For example, a request of
                // just CAMERA answered with granted leaves all three keys granted and goes on to
                // proceedIfGranted.
                Map<String, Integer> perms = new HashMap<>();
                // Initialize the map with the checked permissions
                perms.put(Manifest.permission.PROCESS_OUTGOING_CALLS, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);

                // Fill with actual results from user
                if (grantResults.length > 0) {
                    // permissions and grantResults are parallel arrays, so index i pairs each name
                    // with its result.
                    for (int i = 0; i < permissions.length; i++)
                    {
                        perms.put(permissions[i], grantResults[i]);
                    }
                    // Check for all permissions
                    if (perms.get(Manifest.permission.PROCESS_OUTGOING_CALLS) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                        proceedIfGranted();
                    }
                    else {
                        Log.d(LOG_TAG, "Some permissions are not granted ask again ");

                        // user also CHECKED "never ask again"
                         if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.PROCESS_OUTGOING_CALLS)
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    && !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA) ) {


                            // shouldShowRequestPermissionRationale is false for a permission never
                            // requested, so PROCESS_OUTGOING_CALLS does not block this branch and
                            // the outcome rests on storage and camera. Here the feature is stored
                            // as off, the switch is turned off and the explanation dialog is
                            // shown.
                            PrefsManager.getInstance().putBoolean("intruder_selfie_state", false);
                            switchButton.setChecked(false);
                            showPermissionDialog(getString(R.string.permission_explain));
                        }
                        else {
                            // A rationale is still allowed for at least one permission, so the
                            // confirm dialog explains the need before anything else happens.
                            showConfirmDialog(getString(R.string.sevice_permission_are_required_text), new IntruderPermissionDialogListener(this));
                        }


                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
    }
}

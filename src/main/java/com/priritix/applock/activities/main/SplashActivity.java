/*
 * Runs app start-up. It clears a temp folder, sets up fullscreen views and starts an immediate
 * in-app update check. It then starts the app list service (and the lock service when
 * "app_lock_state" is set) and fades in the splash image. When the fade ends,
 * SplashAnimationListener picks the route. With "is_lock" set, proceedToSetup writes default
 * preferences and asks for usage access, then overlay permission, with results returning through
 * onActivityResult; checkNetworkAndLoadConfig then reads the remote config and goes to password
 * creation. The helper classes read and write this screen's package-private fields directly.
 */
package com.priritix.applock.activities.main;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.services.LoadAppListService;
import com.priritix.applock.services.LockService;
import com.priritix.applock.services.ServiceLauncher;
import com.priritix.applock.utils.ActivityNavigator;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.WindowUtils;
import com.priritix.applock.widget.NoInternetDialog;
import com.priritix.applock.widget.PermissionDialog;
import com.priritix.applock.widget.SystemAlertDialog;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import java.io.File;
import java.io.IOException;

/**
 * This {@link SplashActivity} will be displayed when application
 * starts.
 */
public class SplashActivity extends BaseActivity {

    /**
     * Ties results of the update flow back to this screen in onActivityResult.
     */
    private static final int UPDATE_REQUEST_CODE = 530;

    // UI Views
    private ImageView splashImage;
    /**
     * Set in initData and cleared in onDestroy.
     */
    @Nullable
    private ObjectAnimator fadeAnimator;
    TextView versionText;
    /**
     * Shown while the remote config loads; the config listeners hide it when the read returns.
     */
    AVLoadingIndicatorView loadingIndicator;

    private PreferenceStore preferences;
    InAppUpdateManager updateManager;
    /**
     * Created by checkNetworkAndLoadConfig when it finds no network, and null until then;
     * NetworkStateReceiver and onResume check it before use.
     */
    NoInternetDialog noNetworkDialog;
    /**
     * Registered in onResume and unregistered in onPause, so it hears local network broadcasts
     * only while this screen is in front.
     */
    private BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    /**
     * Written by UpdateListener; when true, the gesture lock routes leave the splash open rather
     * than navigating away.
     */
    boolean updateAvailable = false;

    private ContextWrapper filesContext;

    /**
     * Request codes for the settings screens; each one is matched in onActivityResult to decide
     * how setup continues.
     */
    static final int USAGE_ACCESS_REQUEST_CODE = 1;
    static final int SYSTEM_ALERT_REQUEST_CODE = 2;
    private static final int REQUEST_CODE_THIRD = 3;
    /**
     * Also used by UpdateListener as its log tag.
     */
    static String TAG = "SplashScreen";
    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Deletes the "Temp2" folder under the app's internal files directory, together with its
     * contents. A failure is only logged, and start-up continues.
     */
    private void deleteTempFiles() {
        filesContext = new ContextWrapper(this.getApplicationContext());
        String path = filesContext.getFilesDir().getPath() + "/Temp2";
        File tempDir = new File(path);

        try {
            org.apache.commons.io.FileUtils.deleteDirectory(tempDir);
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("Temp_deleted", e.getMessage());
        }
    }

    /**
     * Offline, it shows a non-cancelable no-internet dialog; online, it shows the loading
     * indicator. In both cases it starts the single config read whose listener opens password
     * creation.
     */
    private void checkNetworkAndLoadConfig() {
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            noNetworkDialog = new NoInternetDialog(SplashActivity.this);
            noNetworkDialog.setCancelable(false);
            noNetworkDialog.show();
        }

        if (NetworkUtils.isNetworkAvailable(getApplicationContext())){

            loadingIndicator.show();
        }
        // The read starts whether or not the device is online, so the way forward always comes
        // from the listener's callback.
        FirebaseDatabase.getInstance()
                .getReference()
                .child("applock")
                .addListenerForSingleValueEvent(new RemoteConfigCreatePwdListener(this));
    }

    @Override
    protected void initData() {
        LockApplication.getInstance().registerConnectivityReceiver();

        // The app list service always starts; the lock service starts only when the saved
        // "app_lock_state" flag is true (false if unset).
        ServiceLauncher.getInstance()
                .with(this)
                .start(LoadAppListService.class);
        if (PrefsManager.getInstance().getBoolean("app_lock_state", false)) {
            ServiceLauncher.getInstance()
                    .with(this)
                    .start(LockService.class);
        }
        // Fades splashImage from half to full opacity over 1500 ms. This needs splashImage, which
        // restoreState looks up.
        fadeAnimator = ObjectAnimator.ofFloat(splashImage, "alpha", 0.5f, 1f);
        fadeAnimator.setDuration(1500);
        fadeAnimator.start();
        // The end listener is added after start; it still fires because the fade is still running
        // at that point.
        fadeAnimator.addListener(new SplashAnimationListener(this));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Does the one-time setup: temp cleanup, fullscreen, view lookups, preference seeding and
        // the update check.
        deleteTempFiles();

        WindowUtils.setFullscreen(getWindow(), true);
        splashImage = findViewById(R.id.img_splash);
        versionText = findViewById(R.id.version_name);
        // The literal "1.0" is appended to the version label string.
        versionText.setText(getString(R.string.version)+"1.0");
        loadingIndicator = findViewById(R.id.avi);
        preferences = new PreferenceStore(getApplicationContext());
        // Seeds "chance_allowed" with 0 only when the key is absent, so an existing count is kept.
        if (!preferences.hasKey("chance_allowed")) {
            preferences.putInt("chance_allowed", 0);
        }
        // UpdateListener receives this manager's status and errors and records whether an update
        // exists.
        updateManager = InAppUpdateManager.Builder(this, UPDATE_REQUEST_CODE)
                .resumeUpdates(true)
                .handler(new UpdateListener(this));
        // The mode is set before checkForAppUpdate, so the check runs in immediate mode.
        updateManager.mode(eu.dkaratzas.android.inapp.update.Constants.UpdateMode.IMMEDIATE);
        updateManager.checkForAppUpdate();
    }

    /**
     * Proceed to setup default applock values, before starting the actual stuff
     */
    final void proceedToSetup() {
        // These defaults are written unconditionally, overwriting any saved theme and text colour
        // each time setup runs.
        preferences.putString("theme_selectd","Default");
        preferences.putBoolean("imagebackupdontask", false);
        preferences.putBoolean("videobackupdontask", false);

        preferences.putString("text_color","#FFFFFF");
        preferences.putBoolean("is_number_image_available",false);
        preferences.putBoolean("is_pattern_image_available",false);

        // Permissions are asked one at a time: usage access first, then the overlay permission.
        // The config load starts only when each is granted or not required. The usage access
        // callback opens its settings screen with USAGE_ACCESS_REQUEST_CODE.
        if (!ActivityNavigator.isUsageAccessGranted(this) && ActivityNavigator.isUsageAccessRequired(this)) {
            PermissionDialog dialog = new PermissionDialog(this);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setCallback(new UsageAccessListener(this));
        } else if (!ActivityNavigator.isSystemAlertGranted(this) && ActivityNavigator.isSystemAlertRequired(this)) {
            SystemAlertDialog dialog = new SystemAlertDialog(this);
            dialog.setCancelable(false);
            dialog.show();
            dialog.setCallback(new SystemAlertListener(this));
        } else {
            checkNetworkAndLoadConfig();
        }
    }

    /**
     * Copies children of the "applock" node into preferences. Several remote names differ from the
     * local keys: for example, "banner_test" becomes "banner_home_footer", "monthly" becomes
     * "monthkey" and "app_lock_open_url" becomes "browse_url".
     */
    void storeRemoteConfig(DataSnapshot dataSnapshot) {
        preferences.putBoolean("google_ads", dataSnapshot.child("google_ads").getValue(Boolean.class));
        preferences.putBoolean("facebook_ads", dataSnapshot.child("facebook_ads").getValue(Boolean.class));
        preferences.putString("banner_home_footer", dataSnapshot.child("banner_test").getValue(String.class));
        preferences.putString("rewarded_ad_id", dataSnapshot.child("rewarded_test").getValue(String.class));
        preferences.putString("native_advance_ads", dataSnapshot.child("native_test").getValue(String.class));
        preferences.putString("interstitial_full_screen", dataSnapshot.child("interstitial_test").getValue(String.class));
        preferences.putString("inappkey", dataSnapshot.child("inappkey").getValue(String.class));
        preferences.putString("monthkey", dataSnapshot.child("monthly").getValue(String.class));
        preferences.putString("threemonthkey", dataSnapshot.child("threemonth").getValue(String.class));
        preferences.putString("sixmonthkey", dataSnapshot.child("sixmonth").getValue(String.class));
        preferences.putString("yearkey", dataSnapshot.child("yearkey").getValue(String.class));
        preferences.putString("appurl", dataSnapshot.child("appurl").getValue(String.class));
        preferences.putString("ourapp", dataSnapshot.child("ourapp").getValue(String.class));
        preferences.putString("privacy_policy", dataSnapshot.child("privacy_policy").getValue(String.class));
        preferences.putString("facebook_banner", dataSnapshot.child("facebook_banner").getValue(String.class));
        preferences.putString("facebook_interstitial", dataSnapshot.child("facebook_interstitial").getValue(String.class));
        preferences.putString("browse_url", dataSnapshot.child("app_lock_open_url").getValue(String.class));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled immediate update starts the check again, so the update prompt comes back.
        if (requestCode == UPDATE_REQUEST_CODE) {
            if (resultCode == RESULT_CANCELED) {
                // The update flow was cancelled, so check for the update again
                updateManager.checkForAppUpdate();
                Log.d(TAG, "Update flow failed! Result code: " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // After either settings screen, the config load starts only if both permissions are now
        // granted. Otherwise proceedToSetup checks again, and either shows the dialog still needed
        // or loads the config.
        if (requestCode == USAGE_ACCESS_REQUEST_CODE || requestCode == SYSTEM_ALERT_REQUEST_CODE) {
            if (ActivityNavigator.isUsageAccessGranted(this) && ActivityNavigator.isSystemAlertGranted(this))
                checkNetworkAndLoadConfig();
            else
                proceedToSetup();
        }
        // Returning with REQUEST_CODE_THIRD goes straight to the config load without checking
        // permissions.
        if (requestCode == REQUEST_CODE_THIRD) {
            checkNetworkAndLoadConfig();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A fade still running stops here, without its end listener routing from a dead screen.
        fadeAnimator.removeAllListeners();
        // Listeners are removed before cancel, so cancelling does not trigger the end callback.
        fadeAnimator.cancel();
        fadeAnimator = null;
    }

    @Override
    protected void onPause() {
        try {
            // Undoes the registration made in onResume; an IllegalArgumentException is caught and
            // printed so pausing goes on.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(networkReceiver);
        }catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The filter is built with an anonymous subclass initializer that adds both actions
        // NetworkStateReceiver handles.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(networkReceiver, new IntentFilter() {{
                    addAction("NETWORK");
                    addAction("NETWORK_NOT_AVAILABLE");
                }});

        // Returning online while the dialog is showing, for example after visiting system
        // settings, dismisses the dialog and shows the loader. This differs from the receiver,
        // which also requires "is_lock".
        if (NetworkUtils.isNetworkAvailable(getApplicationContext())){
            if (noNetworkDialog != null) {
                if (noNetworkDialog.isShowing()) {

                    loadingIndicator.show();
                    noNetworkDialog.dismiss();
                }
            }

        }
    }
}

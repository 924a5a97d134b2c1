/*
 * Settings screen for the app lock. The six switches wired in initViews each store one boolean,
 * and the clickable rows open other screens, the lock-time dialog, the language list or a folder
 * picker. restoreState looks up the views and creates appPrefs, initViews attaches listeners, and
 * initData loads saved values, registers ItemClickReceiver, prepares the picker and loads ads.
 * Most settings live in the PrefsManager singleton, while vibration and language use appPrefs. The
 * helper listener classes in this package keep a reference to this activity and read or replace
 * its package-private fields, such as progressDialog, hideAppSwitch, pathText and interstitialAd.
 */
package com.priritix.applock.activities.setting;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.activities.Backup_Restore.BackupAndRestoreActivity;
import com.priritix.applock.activities.ChangePinPattern.ChangePinActivity;
import com.priritix.applock.activities.HideAppActivity;
import com.priritix.applock.activities.PrivacyPolicy;
import com.priritix.applock.activities.Theme.AppTheme;
import com.priritix.applock.activities.lock.GestureCreateActivity;
import com.priritix.applock.activities.main.ChooseLockTypeActivity;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.model.TimeOption;
import com.priritix.applock.services.LockService;
import com.priritix.applock.services.ServiceLauncher;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.ToastUtils;
import com.priritix.applock.widget.TimeSelectDialog;
import com.codekidlabs.storagechooser.Content;
import com.codekidlabs.storagechooser.StorageChooser;
import com.google.android.gms.ads.InterstitialAd;
import com.suke.widget.SwitchButton;

/**
 * The activity is its own click, switch and dismiss listener, so onClick and onCheckedChanged
 * branch on view ids; a view id with no case is ignored.
 */
public class LockSettingActivity extends BaseActivity implements View.OnClickListener, SwitchButton.OnCheckedChangeListener, DialogInterface.OnDismissListener {
    /**
     * Action ItemClickReceiver listens for; a matching broadcast must carry a TimeOption under
     * "info" and may carry a boolean "isLast", which defaults to true.
     */
    public static final String ACTION_ON_ITEM_CLICK = "on_item_click_action";
    /**
     * Tag used by both Facebook listeners for their error logs.
     */
    static final String LOG_TAG = "PrimiumSubscription";
    /**
     * Its enabled state is the hide-app setting: onResume, CancelDisableListener and
     * RestoreSwitchTask all check hideAppSwitch exactly when this component is disabled.
     */
    static final ComponentName LAUNCHER_COMPONENT = new ComponentName("com.priritix.applock", "com.priritix.applock.Launcher");
    /**
     * Request codes passed to startActivityForResult in onClick and matched in onActivityResult to
     * pick the success toast.
     */
    private static final int REQUEST_RESET_PASSWORD = 3;
    private static final int REQUEST_CHANGE_PIN = 4;
    /**
     * Only results carrying this code update permissionGranted or show the permission toast.
     */
    public static int PERMISSION_REQUEST_CODE = 1;
    public SwitchButton appLockSwitch;
    public SwitchButton vibrateSwitch;
    public SwitchButton lockScreenSwitch;
    public SwitchButton fingerprintSwitch;
    public SwitchButton randomKeyboardSwitch;
    public SwitchButton hidePatternSwitch;
    public SwitchButton hideAppSwitch;
    int counter=0;
    /**
     * Display names for showLanguageDialog; a row's position is the value saved under "language",
     * so reordering the array changes what a stored index means.
     */
    String[] languages;
    /**
     * A separate store from the PrefsManager singleton; only vibration and language go through it,
     * and it is created in restoreState.
     */
    PreferenceStore appPrefs;
    androidx.appcompat.app.AlertDialog dialog;

    /**
     * Shared with DisableLauncherListener, CancelDisableListener and RestoreSwitchTask;
     * LanguageSelectListener replaces it with a new spinner dialog.
     */
    ProgressDialog progressDialog;
    /**
     * Set to true when the first grant result is PERMISSION_GRANTED; nothing shown sets it back to
     * false.
     */
    boolean permissionGranted;
    /**
     * Set only on the AdMob path of loadInterstitialAd; it stays null when Facebook or no ads are
     * chosen, and onDestroy clears it.
     */
    InterstitialAd interstitialAd;
    RelativeLayout folderChooserLayout,setLanguageLayout,bannerAdLayout,randomKeyboardLayout,appThemeLayout,lockTypeLayout,privacyPolicyLayout,hideAppLayout,hidePatternLayout,lockWhenLayout;
    LinearLayout backButton;
    TextView pathText;
    AppDatabaseHelper helper;
    private TextView lockTimeText,changePasswordText,lockTypeText,backupRestoreText,changePinText;
    private ItemClickReceiver receiver;
    private TimeSelectDialog lockTimeDialog;
    private StorageChooser folderDialog;
    /**
     * Configured once in initData and built into a fresh StorageChooser on each folder-row click.
     */
    private StorageChooser.Builder folderPickerBuilder = new StorageChooser.Builder();

    private void loadBannerAd() {
        // AdMob wins when both flags are true; with google_ads false and facebook_ads true the
        // Facebook banner loads, and with both false the banner area stays empty.
        if (appPrefs.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new AdMobBannerListener(this));
        }else if (appPrefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new FacebookBannerAdListener(this));
        }
    }

    private void loadInterstitialAd() {
        if (appPrefs.getBoolean("google_ads")) {
            // Only this branch keeps a handle: InterstitialAdListener shows the ad from this field
            // once it loads. The Facebook branch stores nothing, and its listener only logs
            // errors.
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new InterstitialAdListener(this));
        }else if (appPrefs.getBoolean("facebook_ads")){
            FacebookAdHelper.loadInterstitial(getApplicationContext(),new FacebookAdLogListener(this));
        }
    }

    // Warns before hiding the launcher icon; confirming disables the launcher component.
    private void showDialerCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_MyDialog);
        // With cancelling turned off, the two buttons are the only way out, so one of the two
        // listeners always resyncs hideAppSwitch.
        builder.setCancelable(false);
        builder.setTitle("Important!");
        builder.setMessage("To launch the app again, dial phone number **1234##");
        builder.setPositiveButton(android.R.string.ok, new DisableLauncherListener(this));
        builder.setNegativeButton(android.R.string.cancel, new CancelDisableListener(this));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.show();
    }

    private void enableLauncherAlias() {
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(LAUNCHER_COMPONENT, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Anything other than COMPONENT_ENABLED_STATE_DISABLED counts as enabled, including the
     * default state of a component whose setting was never changed.
     */
    final boolean isLauncherEnabled() {
        PackageManager manager = getPackageManager();
        return (manager.getComponentEnabledSetting(LAUNCHER_COMPONENT) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
    }

    /**
     * With paranoid set, the picker gets the R.array.paranoid_theme int array. Otherwise it gets
     * whatever its own getDefaultScheme() returns.
     */
    private StorageChooser.Theme createThemePicker(boolean paranoid) {
        StorageChooser.Theme picker = new StorageChooser.Theme(getApplicationContext());
        picker.setScheme(paranoid ? getResources().getIntArray(R.array.paranoid_theme) : picker.getDefaultScheme());
        return picker;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        // Six switches and twelve clickable views route to this activity's own handlers;
        // hideAppSwitch gets no listener here and is only set from the launcher component's state.
        appLockSwitch.setOnCheckedChangeListener(this);
        vibrateSwitch.setOnCheckedChangeListener(this);
        lockScreenSwitch.setOnCheckedChangeListener(this);
        fingerprintSwitch.setOnCheckedChangeListener(this);
        randomKeyboardSwitch.setOnCheckedChangeListener(this);
        hidePatternSwitch.setOnCheckedChangeListener(this);
        lockTimeText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        lockWhenLayout.setOnClickListener(this);
        changePasswordText.setOnClickListener(this);
        lockTypeLayout.setOnClickListener(this);
        setLanguageLayout.setOnClickListener(this);
        folderChooserLayout.setOnClickListener(this);
        backupRestoreText.setOnClickListener(this);
        changePinText.setOnClickListener(this);
        appThemeLayout.setOnClickListener(this);
        hideAppLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A new receiver per activity instance; it writes lock-time choices that arrive as
        // ACTION_ON_ITEM_CLICK broadcasts into PrefsManager.
        receiver = new ItemClickReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ON_ITEM_CLICK);
        // The receiver is not exported (API 33+ asks for the flag), so broadcasts from other apps
        // do not reach ItemClickReceiver. onDestroy unregisters it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

        // Created once; onClick passes it the stored title each time before showing it, and
        // ItemClickReceiver dismisses it after a choice.
        lockTimeDialog = new TimeSelectDialog(this, "");
        lockTimeDialog.setOnDismissListener(this);

        appLockSwitch.setChecked(PrefsManager.getInstance().getBoolean("app_lock_state"));
        // These three default to false when unset; app_lock_state uses the single-argument getter,
        // whose default is decided inside PrefsManager.
        lockScreenSwitch.setChecked(PrefsManager.getInstance().getBoolean("lock_auto_screen", false));
        randomKeyboardSwitch.setChecked(PrefsManager.getInstance().getBoolean("random_keyboard", false));
        fingerprintSwitch.setChecked(PrefsManager.getInstance().getBoolean("finger_enable", false));

        // The first pass only hides rows: the PIN case hides the pattern rows, and the pattern
        // case hides the PIN row and the random keyboard; onResume later sets all of them.
        if (isPinEnabled()) {
            randomKeyboardLayout.setVisibility(View.VISIBLE);
            changePasswordText.setVisibility(View.GONE);
            hidePatternLayout.setVisibility(View.GONE);
        } else {
            randomKeyboardLayout.setVisibility(View.GONE);
            changePinText.setVisibility(View.GONE);
        }
        hidePatternSwitch.setChecked(PrefsManager.getInstance().getBoolean("lock_is_hide_line", false));
        // With nothing stored, the label reads "immediately"; onClick instead passes "" to the
        // dialog in that case.
        lockTimeText.setText(PrefsManager.getInstance().getString("lock_apart_title", "immediately"));

        pathText.setText(AppConstants.dcimDir);
        // Picker setup: directories only, with a memory bar, custom paths, folder creation and no
        // hidden entries, starting at AppConstants.dcimDir.
        folderPickerBuilder.withMemoryBar(true);
        folderPickerBuilder.allowCustomPath(true);
        folderPickerBuilder.setType("dir");
        folderPickerBuilder.allowAddFolder(true);
        folderPickerBuilder.showHidden(false);
        // The string is passed once here; a later PathSelectedListener change to
        // AppConstants.dcimDir does not reach this builder until initData runs again.
        folderPickerBuilder.withPredefinedPath(AppConstants.dcimDir);
        Content content = new Content();
        content.setCreateLabel("Create");
        content.setInternalStorageText("My Storage");
        content.setCancelLabel("Cancel");
        content.setSelectLabel("Select");
        content.setOverviewHeading("Choose Drive");
        // The labels come from this Content object, and getFragmentManager is the framework
        // fragment manager, not the androidx one.
        folderPickerBuilder.withActivity(this).withFragmentManager(getFragmentManager()).setMemoryBarHeight(1.5f).withContent(content);

        // Ads load last, once appPrefs from restoreState can answer the google_ads and
        // facebook_ads flags they read.
        loadInterstitialAd();
        loadBannerAd();
        // "vibrate_on" lives in appPrefs, not PrefsManager. onCheckedChanged writes it through
        // appPrefs as well, so both sides must keep using the same store for this key.
        vibrateSwitch.setChecked(appPrefs.getBoolean("vibrate_on"));

    }

    /**
     * Tapping a row fires LanguageSelectListener at once, since the dialog has no confirm button;
     * the row saved under "language" starts selected.
     */
    public void showLanguageDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getString(R.string.select_language));
        int selected = appPrefs.getInt("language");
        builder.setSingleChoiceItems(languages, selected, new LanguageSelectListener(this));
        builder.create().show();

    }

    /**
     * This method looks up every view and creates appPrefs. initViews, initData and the ad loaders
     * dereference these fields, so it has to run before them.
     */
    @Override
    protected void restoreState(Bundle bundle) {

        lockWhenLayout = findViewById(R.id.lock_when);
        appLockSwitch = findViewById(R.id.switch_app_lock_on_off);
        vibrateSwitch = findViewById(R.id.checkbox_vibrate_available);
        hideAppLayout = findViewById(R.id.hide_app_btn);
        privacyPolicyLayout = findViewById(R.id.privacy_policy);
        appThemeLayout = findViewById(R.id.app_theme);
        bannerAdLayout = findViewById(R.id.banner_ad);
        randomKeyboardLayout = findViewById(R.id.enable_random_keyboard);
        setLanguageLayout = findViewById(R.id.set_language);
        backupRestoreText = findViewById(R.id.backup_and_restore_btn);
        folderChooserLayout = findViewById(R.id.folder_chooser);
        pathText = findViewById(R.id.path);
        hideAppSwitch = findViewById(R.id.hide_unhide_app);
        lockTypeText = findViewById(R.id.lock_type_text);
        lockScreenSwitch = findViewById(R.id.checkbox_lock_screen_switch_on_phone_lock);
        hidePatternSwitch = findViewById(R.id.checkbox_show_hide_pattern);
        fingerprintSwitch = findViewById(R.id.fingerprint_lock);
        randomKeyboardSwitch = findViewById(R.id.switch_random_keyboard);
        hidePatternLayout = findViewById(R.id.hide_pattern_layout);
        lockTypeLayout = findViewById(R.id.lock_type_btn);
        backButton = findViewById(R.id.back_btn);
        changePasswordText = findViewById(R.id.btn_change_pwd);
        changePinText =  findViewById(R.id.btn_change_pin);
        lockTimeText = findViewById(R.id.lock_time);
        progressDialog = new ProgressDialog(this,R.style.Theme_MyDialog);
        progressDialog.setTitle("Alert");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Please wait");
        TextView text = findViewById(R.id.immediate_lock_text);
        // setSelected(true) lets these TextViews scroll as a marquee when their layout enables
        // marquee ellipsizing.
        text.setSelected(true);
        pathText.setSelected(true);
        appPrefs = new PreferenceStore(getApplicationContext());
        this.languages = new String[]{"English", "हिंदी", "ગુજરાતી", "मराठी", "française","Deutsche"};


    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Each case saves isChecked under one key; only the app-lock switch has side effects
        // beyond storage.
        switch (view.getId()) {
            case R.id.switch_app_lock_on_off:
                PrefsManager.getInstance().setBoolean("app_lock_state", isChecked);
                if (isChecked) {
                    // Stopping LockService before starting it means that turning the lock on also
                    // restarts an already running instance, before startAllServices runs.
                    ServiceLauncher.getInstance().forContext(LockSettingActivity.this).stopService(LockService.class);
                    ServiceLauncher.getInstance().forContext(LockSettingActivity.this).startService(LockService.class);
                    ServiceLauncher.getInstance().forContext(LockSettingActivity.this).startAllServices();
                } else {
                    ServiceLauncher.getInstance().forContext(LockSettingActivity.this).stopService(LockService.class);
                    ServiceLauncher.getInstance().forContext(LockSettingActivity.this).stopAllServices();
                }
                break;
            case R.id.checkbox_vibrate_available:
                appPrefs.putBoolean("vibrate_on", isChecked);
                break;
            case R.id.checkbox_lock_screen_switch_on_phone_lock:
                PrefsManager.getInstance().setBoolean("lock_auto_screen", isChecked);
                break;
            case R.id.fingerprint_lock:
                PrefsManager.getInstance().setBoolean("finger_enable", isChecked);
                break;
            case R.id.switch_random_keyboard:
                PrefsManager.getInstance().setBoolean("random_keyboard", isChecked);
                break;
            case R.id.checkbox_show_hide_pattern:
                PrefsManager.getInstance().setBoolean("lock_is_hide_line", isChecked);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results show nothing, and an unknown request code returns without a toast.
        if (resultCode == RESULT_OK) {
            String msg;
            switch (requestCode) {
                case REQUEST_RESET_PASSWORD:
                    msg = "Password reset succeeded";
                    break;
                case REQUEST_CHANGE_PIN:
                    msg = "Pin Changed succeeded";
                    break;
                default:
                    return;
            }
            ToastUtils.showShortToast(msg);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            // The time label and its row open the same dialog, which gets the stored title through
            // setSelectedTime, or "" when none is saved.
            case R.id.lock_time:
            case R.id.lock_when:
                String title = PrefsManager.getInstance().getString("lock_apart_title", "");
                lockTimeDialog.setSelectedTime(title);
                lockTimeDialog.show();
                break;
            case R.id.btn_change_pwd:
                Intent changePasswordIntent = new Intent(LockSettingActivity.this, GestureCreateActivity.class);
                changePasswordIntent.putExtra("fromforgetpassword", false);
                // The result arrives in onActivityResult under REQUEST_RESET_PASSWORD; RESULT_OK
                // shows the reset-success toast.
                startActivityForResult(changePasswordIntent, REQUEST_RESET_PASSWORD);
                // Called right after starting the activity so that the switch fades in and out
                // instead of using the default transition.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.app_theme:
                Intent intent = new Intent(LockSettingActivity.this, AppTheme.class);
                startActivity(intent);
                break;
            case R.id.privacy_policy:
                Intent privacyPolicy = new Intent(LockSettingActivity.this, PrivacyPolicy.class);
                startActivity(privacyPolicy);
                break;
            case R.id.btn_change_pin:
                Intent changePinIntent = new Intent(LockSettingActivity.this, ChangePinActivity.class);
                // RESULT_OK from ChangePinActivity shows the PIN-changed toast.
                startActivityForResult(changePinIntent, REQUEST_CHANGE_PIN);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.hide_app_btn:
                Intent hideAppIntent = new Intent(LockSettingActivity.this, HideAppActivity.class);
                startActivity(hideAppIntent);
                break;
            case R.id.set_language:
                showLanguageDialog();
                break;

            case R.id.lock_type_btn:
                Intent lockTypeIntent = new Intent(LockSettingActivity.this, ChooseLockTypeActivity.class);
                startActivity(lockTypeIntent);
                break;
            case R.id.backup_and_restore_btn:
                Intent backupIntent = new Intent(LockSettingActivity.this, BackupAndRestoreActivity.class);
                startActivity(backupIntent);
                break;
            case R.id.folder_chooser:
                // Each click builds a new picker with the builder's current settings and fresh
                // select, cancel and multi-select listeners, all holding this activity.
                folderDialog = folderPickerBuilder.build();
                folderDialog.setOnSelectListener(new PathSelectedListener(this));
                folderDialog.setOnCancelListener(new CancelFolderListener(this));
                folderDialog.setOnMultipleSelectListener(new FilesSelectedListener(this));
                folderDialog.show();
                break;


        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the field makes InterstitialAdListener skip show() if the ad finishes loading
        // after destruction.
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == LockSettingActivity.PERMISSION_REQUEST_CODE) {
            // Only the first result is checked; an empty array, as when the request is
            // interrupted, takes the toast branch like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionGranted = true;
            } else {
                Toast.makeText(getApplicationContext(), "Please allow the permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so the switch follows a launcher state changed while this
        // screen was in the background.
        if (isLauncherEnabled()) {
            hideAppSwitch.setChecked(false);
        } else {
            hideAppSwitch.setChecked(true);
        }
        // Unlike initData, every row's visibility is set in both branches, so a change of
        // isPinEnabled() made on another screen shows correctly on return.
        if (isPinEnabled()) {
            lockTypeText.setText(R.string.pin);
            changePasswordText.setVisibility(View.GONE);
            hidePatternLayout.setVisibility(View.GONE);
            changePinText.setVisibility(View.VISIBLE);
            randomKeyboardLayout.setVisibility(View.VISIBLE);
        } else {
            lockTypeText.setText(R.string.pattern);
            changePinText.setVisibility(View.GONE);
            randomKeyboardLayout.setVisibility(View.GONE);
            changePasswordText.setVisibility(View.VISIBLE);
            hidePatternLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-static inner class, so it writes straight into this activity's lockTimeText and
     * lockTimeDialog.
     */
    private class ItemClickReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            if (action.equals(ACTION_ON_ITEM_CLICK)) {
                // option must be non-null for a matching broadcast, since its title is read in
                // both branches.
                TimeOption option = intent.getParcelableExtra("info");
                boolean isLast = intent.getBooleanExtra("isLast", true);
                // isLast, which is true when the extra is missing, stores the title with 0 ms and
                // turns lock_auto_screen_time off; otherwise the option's milliseconds are stored
                // with the flag on, for example 30000 for a 30-second option.
                if (isLast) {
                    lockTimeText.setText(option.getTitle());
                    PrefsManager.getInstance().setString("lock_apart_title", option.getTitle());
                    PrefsManager.getInstance().setLong("lock_apart_milliseconds", 0L);
                    PrefsManager.getInstance().setBoolean("lock_auto_screen_time", false);
                } else {
                    lockTimeText.setText(option.getTitle());
                    PrefsManager.getInstance().setString("lock_apart_title", option.getTitle());
                    PrefsManager.getInstance().setLong("lock_apart_milliseconds", option.getMilliseconds());
                    PrefsManager.getInstance().setBoolean("lock_auto_screen_time", true);
                }
                lockTimeDialog.dismiss();
            }
        }
    }
}

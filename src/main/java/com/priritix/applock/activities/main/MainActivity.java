/*
 * restoreState reads the preferences, the views and the premium flag. initData uses them to set
 * the premium UI, load ads, check the storage permissions and start billing. initViews routes
 * every button to onClick. Results from other screens come back through onActivityResult, which
 * passes them to the billing helper first and only then checks the settings and usage-access
 * request codes. Premium state is kept in two places, the subscribed field and PrefsManager's
 * primium_state, and updatePurchaseState keeps them in step.
 */
package com.priritix.applock.activities.main;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.InterstitialAd;
import com.priritix.applock.R;
import com.priritix.applock.activities.OurAppActivity;
import com.priritix.applock.activities.intruder.IntruderActivity;
import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.priritix.applock.activities.vaults.PhotoVault.PhotoVaultActivity;
import com.priritix.applock.activities.vaults.VideoVault.VideoVaultActivity;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.billing.IabHelper;
import com.priritix.applock.billing.Purchase;
import com.priritix.applock.billing.PurchasesUpdatedReceiver;
import com.priritix.applock.utils.ActivityNavigator;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen, the hub from which the app lists, the vaults, the intruder gallery, our apps and the
 * settings (behind the self-unlock screen) are opened. It asks for the storage permissions the vaults need,
 * for usage access before apps are locked, and runs the premium subscription: purchase, and restore by
 * querying the owned subscriptions at each start and when the billing service reports a change.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, PurchasesUpdatedReceiver.Listener {
    /**
     * The log tag that showError uses for billing errors.
     */
    private static final String TAG = "MainActivity";
    /**
     * onRequestPermissionsResult ignores every request code except this one.
     */
    private static final int STORAGE_PERMISSION_REQUEST_CODE = 1;
    /**
     * Package-visible. A result under this code makes onActivityResult check the storage
     * permissions again.
     */
    static final int SETTINGS_REQUEST_CODE = 140;
    /**
     * A result under this code reopens the app list only while pendingAction is ACTION_LOCK_APPS
     * and usage access has since been granted.
     */
    static final int USAGE_ACCESS_REQUEST_CODE = 150;
    /**
     * Request code for the purchase screen. onActivityResult offers its result to
     * iabHelper.handleActivityResult before checking any other code.
     */
    private static final int PURCHASE_REQUEST_CODE = 10001;
    /**
     * pendingAction while the usage-access settings are open: open the app list once access is granted.
     */
    static final int ACTION_LOCK_APPS = 21;
    /**
     * checkStoragePermissions tests each of these separately and requests only the ones not yet
     * granted.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * True once this process has shown the main screen's interstitial; a language change clears it.
     */
    public static boolean initialized;

    /**
     * Created in initData, then disposed and set to null in onDestroy, which is why
     * onActivityResult checks it for null. onActionClicked and onPurchasesUpdated call it without
     * a null check, so they depend on initData having run.
     */
    IabHelper iabHelper;
    /**
     * A single listener instance serves every inventory query, including the ones started by
     * onPurchasesUpdated.
     */
    IabHelper.OnQueryInventoryFinishedListener inventoryListener;
    /**
     * onDestroy unregisters it only when it is non-null.
     */
    PurchasesUpdatedReceiver purchasesReceiver;
    /**
     * The 1, 3, 6 and 12 month subscriptions, as the remote config names them.
     */
    String firstSku;
    String secondSku;
    String thirdSku;
    String fourthSku;
    String currentSku = "";
    boolean autoRenewing;
    /**
     * Loaded from PrefsManager in restoreState. updateUi uses it to decide whether the premium
     * button and the banner are visible.
     */
    boolean subscribed;
    /**
     * Set in restoreState and used by the ad loaders in initData, so restoreState must have run
     * before initData; otherwise the ad loaders fail on a null reference.
     */
    PreferenceStore preferences;
    InterstitialAd interstitialAd;
    /**
     * The premium dialog. Each call to showPremiumDialog replaces it, and onActionClicked and
     * DialogCloseClickListener both dereference it, so it must be set before either runs.
     */
    Dialog dialog;
    /**
     * 0 means no action is waiting. onActivityResult sets it back to 0 once it has acted on it.
     */
    int pendingAction;

    /**
     * Both views are looked up in restoreState and dereferenced by updateUi, so both ids must
     * exist in activity_main.
     */
    RelativeLayout bannerLayout;
    View premiumButton;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        preferences = new PreferenceStore(getApplicationContext());
        bannerLayout = findViewById(R.id.banner_ad);
        premiumButton = findViewById(R.id.btn_premium);
        // If a plan's preference key is missing, that plan falls back to a built-in product id.
        firstSku = preferences.getString("monthkey", "full_applock_one_month");
        secondSku = preferences.getString("threemonthkey", "full_applock_three_month");
        thirdSku = preferences.getString("sixmonthkey", "full_applock_six_month");
        fourthSku = preferences.getString("yearkey", "full_applock_year");
        // The premium flag is kept in PrefsManager, not in the PreferenceStore above;
        // updatePurchaseState writes it back to PrefsManager.
        subscribed = PrefsManager.getInstance().getBoolean("primium_state");
    }

    @Override
    protected void initData() {
        // The pattern comes along only right after it was made, and only then can it be backed up.
        findViewById(R.id.btn_backup_email).setVisibility(getIntent().hasExtra("main_pattern") ? View.VISIBLE : View.GONE);
        if (getIntent().getBooleanExtra("language_change", false)) {
            Toast.makeText(this, R.string.main_language_changed, Toast.LENGTH_SHORT).show();
        }
        // This runs before the ads load. loadBannerAd checks only the ad-network flags, so for a
        // subscriber it is the hidden layout that keeps the banner out of sight.
        updateUi();
        loadBannerAd();
        // initialized is static, so the interstitial loads at most once per process; a recreated
        // activity skips it.
        if (!initialized) {
            initialized = true;
            loadInterstitialAd();
        }
        // This runs on every creation, so a permission that was denied is requested again the next
        // time the screen is created.
        checkStoragePermissions();

        iabHelper = new IabHelper(this);
        inventoryListener = new InventoryQueryListener(this);
        iabHelper.startSetup(new BillingSetupFinishedListener(this));
    }

    @Override
    protected void initViews() {
        // Every id in this array must exist in activity_main; otherwise findViewById returns null
        // and setOnClickListener throws.
        int[] buttons = {R.id.btn_lock_apps, R.id.btn_secured_apps, R.id.btn_unsecured_apps, R.id.btn_locked_apps,
                R.id.btn_photo_vault, R.id.btn_video_vault, R.id.btn_intruder, R.id.btn_our_apps, R.id.btn_settings,
                R.id.btn_backup_email, R.id.btn_premium};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from views that have no case here are ignored.
        switch (view.getId()) {
            case R.id.btn_lock_apps:
                openAppLockList();
                break;
            case R.id.btn_secured_apps:
                // Both the secured and unsecured buttons open the same screen; the list extra
                // chooses between secured_app and unsecured_app.
                startActivity(new Intent(this, AppStatusActivity.class).putExtra("list", "secured_app"));
                break;
            case R.id.btn_unsecured_apps:
                startActivity(new Intent(this, AppStatusActivity.class).putExtra("list", "unsecured_app"));
                break;
            case R.id.btn_locked_apps:
                startActivity(new Intent(this, AppsList.class));
                break;
            case R.id.btn_photo_vault:
                startActivity(new Intent(this, PhotoVaultActivity.class));
                break;
            case R.id.btn_video_vault:
                startActivity(new Intent(this, VideoVaultActivity.class));
                break;
            case R.id.btn_intruder:
                startActivity(new Intent(this, IntruderActivity.class));
                break;
            case R.id.btn_our_apps:
                startActivity(new Intent(this, OurAppActivity.class));
                break;
            case R.id.btn_settings:
                startActivity(new Intent(this, GestureSelfUnlockActivity.class).putExtra("lock_from", "lock_from_setting"));
                break;
            case R.id.btn_backup_email:
                // The back-up screen opens a new main screen when it is done.
                startActivity(new Intent(this, BackUpEmailActivity.class).putExtra("main_pattern", getIntent().getStringExtra("main_pattern")));
                finish();
                break;
            case R.id.btn_premium:
                showPremiumDialog();
                break;
        }
    }

    /**
     * Locking apps needs usage access: without it, its settings are offered first.
     */
    void openAppLockList() {
        // The dialog appears only when usage access is missing and is also required. When access
        // is not required, the list opens immediately.
        if (!ActivityNavigator.isUsageAccessGranted(this) && ActivityNavigator.isUsageAccessRequired(this)) {
            View view = getLayoutInflater().inflate(R.layout.dialog_usage_access, null);
            AlertDialog alertDialog = new AlertDialog.Builder(this).setView(view).create();
            view.findViewById(R.id.btn_allow).setOnClickListener(new AlertConfirmClickListener(this, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), alertDialog));
            alertDialog.show();
            return;
        }
        startActivity(new Intent(this, AppLockAppListActivity.class).setAction("MainActivity"));
    }

    /**
     * Asks for the storage permissions the vaults need, unless both are held.
     */
    void checkStoragePermissions() {
        // Example: if read is granted and write is denied, missing becomes
        // [WRITE_EXTERNAL_STORAGE] and only that permission is requested. If both are granted,
        // nothing is requested.
        List<String> missing = new ArrayList<>();
        for (String permission : STORAGE_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), STORAGE_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * Either button of the storage explanation asks again.
     */
    void onDialogCancel() {
        checkStoragePermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != STORAGE_PERMISSION_REQUEST_CODE) {
            return;
        }
        // The loop stops at the first denied permission, so at most one dialog is shown. Example:
        // results [GRANTED, DENIED] skip index 0 and act on index 1.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                continue;
            }
            // A plain refusal gets the explanation dialog. setCancelable(false) stops back and
            // outside taps from closing it, so the user must press one of its buttons.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                DialogCancelListener listener = new DialogCancelListener(this);
                new AlertDialog.Builder(this).setMessage(R.string.main_storage_rationale).setCancelable(false)
                        .setPositiveButton(R.string.ok, listener).setNegativeButton(R.string.cancel, listener).show();
            } else {
                // "Don't ask again": only the app's settings page can grant it now.
                new AlertDialog.Builder(this).setMessage(R.string.main_storage_settings).setCancelable(false)
                        .setPositiveButton(R.string.yes, new AppSettingsClickListener(this))
                        .setNegativeButton(R.string.cancel, new FinishOnClickListener(this)).show();
            }
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase screen's result belongs to the billing helper.
        if (iabHelper != null && iabHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Back from the app's settings page: check again, which requests anything that is still
        // missing.
        if (requestCode == SETTINGS_REQUEST_CODE) {
            checkStoragePermissions();
        } else if (requestCode == USAGE_ACCESS_REQUEST_CODE && pendingAction == ACTION_LOCK_APPS) {
            // pendingAction is cleared before the access check, so a later result under the same
            // code does nothing unless the action is set again.
            pendingAction = 0;
            if (ActivityNavigator.isUsageAccessGranted(this)) {
                openAppLockList();
            }
        }
    }

    private void showPremiumDialog() {
        // A new dialog is created on each tap, and the dialog field always points to the most
        // recent one.
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_premium);
        dialog.findViewById(R.id.btn_subscribe).setOnClickListener(new ActionClickListener(this));
        dialog.findViewById(R.id.btn_close).setOnClickListener(new DialogCloseClickListener(this));
        dialog.show();
    }

    /**
     * Subscribe button of the premium dialog: buys the chosen plan.
     */
    void onActionClicked() {
        // getCheckedRadioButtonId returns -1 when nothing is checked, so both no choice and the
        // one-month button fall through to firstSku. plan_year gives fourthSku and plan_six_month
        // gives thirdSku.
        int plan = ((RadioGroup) dialog.findViewById(R.id.plan_group)).getCheckedRadioButtonId();
        String sku = plan == R.id.plan_year ? fourthSku : plan == R.id.plan_six_month ? thirdSku
                : plan == R.id.plan_three_month ? secondSku : firstSku;
        // The dialog is dismissed before the purchase flow starts, but the field still refers to
        // it.
        dialog.dismiss();
        try {
            iabHelper.launchSubscriptionPurchaseFlow(this, sku, PURCHASE_REQUEST_CODE, new PurchaseFinishedListener(this), "");
        } catch (IabHelper.BillingException e) {
            showError("Error launching purchase flow. Another async operation in progress.");
        }
    }

    /**
     * The billing service reports changed purchases: query them again.
     */
    @Override
    public void onPurchasesUpdated() {
        try {
            // A refused query is reported the same way as a refused purchase in onActionClicked.
            iabHelper.queryInventoryAsync(inventoryListener);
        } catch (IabHelper.BillingException e) {
            showError("Error querying inventory. Another async operation in progress.");
        }
    }

    /**
     * A purchase counts only when it is bought (state 0), for this app, and carries a purchase token.
     */
    boolean verifyPurchase(Purchase purchase) {
        // Example: state 0, this app's package name and token "abc" pass. An empty or null token
        // fails, because TextUtils.isEmpty treats both as empty.
        return purchase.getPurchaseState() == 0 && getPackageName().equals(purchase.getPackageName())
                && !TextUtils.isEmpty(purchase.getToken());
    }

    /**
     * primium_state follows the subscription; the ad helpers and the lock screens read it.
     */
    void updatePurchaseState() {
        PrefsManager.getInstance().putBoolean("primium_state", subscribed);
        updateUi();
    }

    /**
     * Premium hides the subscribe button and the banner.
     */
    void updateUi() {
        premiumButton.setVisibility(subscribed ? View.GONE : View.VISIBLE);
        bannerLayout.setVisibility(subscribed ? View.GONE : View.VISIBLE);
    }

    void showError(String message) {
        // The alert adds a second "Error: " prefix, so a failed purchase launch reads "Error:
        // Error launching purchase flow...".
        Log.e(TAG, "In-app billing error: " + message);
        showAlert("Error: " + message);
    }

    void showAlert(String message) {
        // A null listener on the neutral button still closes the dialog when it is tapped.
        new AlertDialog.Builder(this).setMessage(message).setNeutralButton(R.string.ok, null).show();
    }

    private void loadBannerAd() {
        // When both flags are set, the Google banner is used. When neither is set, no banner
        // loads.
        if (preferences.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), bannerLayout, 0, new MainGoogleBannerListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), bannerLayout, 0, new MainAdListener(this));
        }
    }

    private void loadInterstitialAd() {
        if (preferences.getBoolean("google_ads")) {
            // Only the Google interstitial is kept in a field; the Facebook interstitial is not
            // stored here.
            interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new MainInterstitialAdListener(this));
        } else if (preferences.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadInterstitial(getApplicationContext(), new MainFacebookInterstitialListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        // The order is: unregister the receiver, dispose billing, drop the interstitial, and only
        // then let the base class tear down.
        if (purchasesReceiver != null) {
            unregisterReceiver(purchasesReceiver);
        }
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
        interstitialAd = null;
        super.onDestroy();
    }
}

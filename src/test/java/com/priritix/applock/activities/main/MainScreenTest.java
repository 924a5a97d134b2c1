/*
 * Tests MainActivity as the hub of the app under Robolectric. startMain opens it with the pattern
 * extra, as it is opened after pattern creation. click presses a view and returns the intent that
 * it started, so each row's target class and extras can be checked. Other tests cover the
 * usage-access prompt that comes before the lock list and the two steps of storage refusal: a
 * rationale first, then a route to the app settings. The last test covers a language-change
 * restart, which shows a toast and creates a new interstitial. tearDown resets the static
 * initialized flag, which otherwise keeps later starts from building an interstitial again.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.OurAppActivity;
import com.priritix.applock.activities.intruder.IntruderActivity;
import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.priritix.applock.activities.vaults.PhotoVault.PhotoVaultActivity;
import com.priritix.applock.activities.vaults.VideoVault.VideoVaultActivity;
import com.priritix.applock.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The main screen as the hub, its prompts and the language restart. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @After
    public void tearDown() {
        MainActivity.initialized = false;
    }

    /**
     * Both storage permissions, in the order the fake permission result reports them.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /** As CreatePwdActivity opens it once the pattern is made. */
    private static MainActivity startMain() throws Exception {
        Intent intent = new Intent(AppHost.app(), MainActivity.class).putExtra("main_pattern", "12369");
        MainActivity main = AppHost.start(intent);
        // Idling for 500 ms lets the work queued at startup finish before the tests click
        // anything.
        AppHost.idle(500);
        return main;
    }

    private static Intent click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each click is
        // checked against only its own start. Null means nothing was started.
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void eachRowOpensItsScreen() throws Exception {
        // Usage access and storage are both granted, so no prompt gets in the way of the clicks
        // below.
        AppHost.grantUsageAccess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = startMain();

        Intent intent = click(main, R.id.btn_lock_apps);
        assertEquals(AppLockAppListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("MainActivity", intent.getAction());
        intent = click(main, R.id.btn_secured_apps);
        assertEquals(AppStatusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("secured_app", intent.getStringExtra("list"));
        intent = click(main, R.id.btn_unsecured_apps);
        assertEquals(AppStatusActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("unsecured_app", intent.getStringExtra("list"));
        assertEquals(AppsList.class.getName(), click(main, R.id.btn_locked_apps).getComponent().getClassName());
        assertEquals(PhotoVaultActivity.class.getName(), click(main, R.id.btn_photo_vault).getComponent().getClassName());
        assertEquals(VideoVaultActivity.class.getName(), click(main, R.id.btn_video_vault).getComponent().getClassName());
        assertEquals(IntruderActivity.class.getName(), click(main, R.id.btn_intruder).getComponent().getClassName());
        assertEquals(OurAppActivity.class.getName(), click(main, R.id.btn_our_apps).getComponent().getClassName());
        intent = click(main, R.id.btn_settings);
        assertEquals(GestureSelfUnlockActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("lock_from_setting", intent.getStringExtra("lock_from"));
        // The back-up row passes the pattern on and finishes the main screen, so it is pressed
        // last.
        intent = click(main, R.id.btn_backup_email);
        assertEquals(BackUpEmailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("12369", intent.getStringExtra("main_pattern"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void lockingAppsAsksForUsageAccessFirst() throws Exception {
        // As on a new install without usage access, the lock row shows a prompt instead of opening
        // the list.
        AppHost.newInstall();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        MainActivity main = startMain();
        main.findViewById(R.id.btn_lock_apps).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        prompt.findViewById(R.id.btn_allow).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, settings.intent.getAction());
        AppHost.grantUsageAccess();
        // The lock list opens once access has been granted, even though the settings screen
        // returns RESULT_CANCELED.
        shadowOf(main).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertEquals(AppLockAppListActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStorageIsExplainedThenLeftToTheAppSettings() throws Exception {
        MainActivity main = startMain();
        // With a rationale due, the refusal brings up the rationale dialog. Its positive button
        // asks again, and that request is the one the second refusal answers.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        refuseStorage(main);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.main_storage_rationale), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);

        // Asked again, refused with "don't ask again": no rationale is due any more.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        refuseStorage(main);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.main_storage_settings), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        // The last dialog's button opens this app's details page with the request code 140 that is
        // asserted below.
        ShadowActivity.IntentForResult settings = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + AppHost.PACKAGE, settings.intent.getDataString());
        assertEquals(140, settings.requestCode);
    }

    /** The user refuses the system's storage permission request that the screen has open. */
    private static void refuseStorage(MainActivity main) {
        // Robolectric shows the permission request as an activity started for a result. Feeding
        // back a result with both permissions denied delivers the refusal to the screen.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.intent.getAction());
        Intent result = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS,
                        new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, result);
        AppHost.idle(100);
    }

    @Test
    public void languageChangeRestartsWithAToastAndAFreshInterstitial() throws Exception {
        // Only the Google flag is set, which is enough for an interstitial to be made.
        new PreferenceStore(AppHost.app()).putBoolean("google_ads", true);
        assertNotNull(startMain().interstitialAd);
        // A second start while initialized is still true builds no interstitial.
        assertNull("one interstitial a process", AppHost.<MainActivity>start(new Intent(AppHost.app(), MainActivity.class)).interstitialAd);
        // As LanguageSelectListener restarts the main screen.
        MainActivity.initialized = false;
        // The language_change extra marks the restart. Clearing initialized just before it lets
        // the screen build a new interstitial.
        Intent intent = new Intent(AppHost.app(), MainActivity.class).putExtra("language_change", true)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        MainActivity main = AppHost.start(intent);
        assertEquals(main.getString(R.string.main_language_changed), ShadowToast.getTextOfLatestToast());
        assertNotNull(main.interstitialAd);
    }
}

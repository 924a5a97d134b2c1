/*
 * Tests the hide-app screen. It shows the address from the "browse_url" preference and can copy
 * it. Its switch disables the launcher component after a warning, and turns it on again when
 * tapped later. In between, the page at that address is fetched, and its link must resolve to the
 * splash screen, which is how the app is reached while hidden. The second test checks that
 * cancelling the warning leaves the component state untouched.
 */
package com.priritix.applock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.priritix.applock.activities.main.SplashActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The launcher icon hidden and shown again, the address that opens the app copied and followed. */
@RunWith(RobolectricTestRunner.class)
public class HideAppActivityTest {
    /**
     * The component whose enabled state the switch changes; checking it directly shows what the
     * package manager holds.
     */
    private static final ComponentName LAUNCHER = new ComponentName(AppHost.PACKAGE, AppHost.PACKAGE + ".Launcher");
    /**
     * Limited to this package, so an empty query result means no launcher entry of the app is
     * left.
     */
    private static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(AppHost.PACKAGE);

    @Test
    public void hidesAndShowsTheLauncherIconAndCopiesTheAddress() throws Exception {
        String address = AppHost.remoteConfig("app_lock_open_url");
        // The screen reads its address from this preference, so it is filled from remote config
        // before the screen starts.
        new PreferenceStore(AppHost.app()).putString("browse_url", address);
        PackageManager packages = AppHost.app().getPackageManager();

        HideAppActivity hideApp = AppHost.start(new Intent(AppHost.app(), HideAppActivity.class));
        assertEquals(address, hideApp.openAppCodeView.getText().toString().trim());
        // This button copies the shown address to the clipboard and confirms with a toast.
        hideApp.findViewById(R.id.btn_hide_app).performClick();
        ClipboardManager clipboard = (ClipboardManager) hideApp.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address, clipboard.getPrimaryClip().getItemAt(0).getText().toString().trim());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());

        // Turning the switch on only opens a warning that names the address; nothing is disabled
        // until the positive button is pressed.
        AppHost.tap(hideApp.hideSwitch);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(AppHost.texts(hideApp).contains("To launch the app again, browse " + address));
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, packages.getComponentEnabledSetting(LAUNCHER));
        assertTrue(packages.queryIntentActivities(LAUNCH, 0).isEmpty());
        // The screen closes itself only after a delay, so ten seconds of virtual time pass before
        // the check.
        AppHost.idle(10_000);
        assertTrue(hideApp.isFinishing());

        // the page at the address links back: a browser following the link starts the splash screen
        AppHost.startBackend();
        // The "\A" delimiter makes the Scanner return the whole stream as one token, that is the
        // full page.
        String page = new Scanner(new URL(address).openStream(), "UTF-8").useDelimiter("\\A").next();
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
        assertTrue(page, link.find());
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(link.group(1))).addCategory(Intent.CATEGORY_BROWSABLE);
        // The package manager must resolve the browsable link to the splash screen, even though
        // the launcher entry is disabled.
        ActivityInfo target = packages.resolveActivity(browse, 0).activityInfo;
        assertEquals(SplashActivity.class.getName(), target.name);
        // With this flag cleared, the splash screen is expected to go on to the self-unlock
        // screen.
        PrefsManager.getInstance().setBoolean("is_lock", false);
        Activity splash = AppHost.start(browse.setClassName(target.packageName, target.name));
        AppHost.idle(2000);
        assertEquals(GestureSelfUnlockActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        hideApp = AppHost.start(new Intent(AppHost.app(), HideAppActivity.class));
        // The switch shows the hidden state on a new screen, so that state is read from the system
        // and not kept in the old screen.
        assertTrue(hideApp.hideSwitch.isChecked());
        // Turning the switch off needs no warning: a single tap enables the component, and the
        // alias is the launcher entry again.
        AppHost.tap(hideApp.hideSwitch);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, packages.getComponentEnabledSetting(LAUNCHER));
        assertEquals(LAUNCHER.getClassName(), packages.queryIntentActivities(LAUNCH, 0).get(0).activityInfo.name);
        AppHost.idle(10_000);
        assertTrue(hideApp.isFinishing());
    }

    @Test
    public void cancellingTheWarningKeepsTheIconOnce() throws Exception {
        HideAppActivity hideApp = AppHost.start(new Intent(AppHost.app(), HideAppActivity.class));
        AppHost.tap(hideApp.hideSwitch);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        warning.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(500);
        assertFalse(hideApp.hideSwitch.isChecked());
        // The latest dialog is still the same warning, so cancelling did not open a second one.
        assertEquals(warning, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(warning.isShowing());
        // The state stays DEFAULT, so no enabled-state change was written at all.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                AppHost.app().getPackageManager().getComponentEnabledSetting(LAUNCHER));
    }
}

/*
 * Opens LockSettingActivity and checks four things: that its switches save their prefs, that the
 * lock-time dialog stores a title and a delay, that the change-pattern flow stores a new pattern
 * and reports back, and that each row opens its screen. Settings land in two stores, so the
 * asserts read both PrefsManager and PreferenceStore. A second test covers PIN mode, where the
 * pattern-only rows are hidden and the change-PIN row starts its own screen.
 */
package com.priritix.applock.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.services.LockService;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.TimeSelectDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen, as the self-unlock screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class LockSettingTest {

    @Before
    public void setUp() {
        AppHost.installProviders();
        // what the first run leaves
        new PreferenceStore(AppHost.app()).putString("text_color", "#FFFFFF");
        new PreferenceStore(AppHost.app()).putString("theme_selectd", "Default");
    }

    @Test
    public void switchesSaveAndRowsOpenTheirScreens() throws Exception {
        LockSettingActivity settings = AppHost.start(new Intent(AppHost.app(), LockSettingActivity.class));
        PrefsManager prefs = PrefsManager.getInstance();

        // Turning the app lock on starts LockService straight away.
        AppHost.tap(settings.appLockSwitch);
        assertTrue(prefs.getBoolean("app_lock_state"));
        assertEquals(LockService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        AppHost.tap(settings.vibrateSwitch);
        assertTrue(new PreferenceStore(settings).getBoolean("vibrate_on"));
        AppHost.tap(settings.lockScreenSwitch);
        assertTrue(prefs.getBoolean("lock_auto_screen"));
        AppHost.tap(settings.fingerprintSwitch);
        assertTrue(prefs.getBoolean("finger_enable"));
        AppHost.tap(settings.hidePatternSwitch);
        assertTrue(prefs.getBoolean("lock_is_hide_line"));
        // A second tap turns the app lock back off, so the switch toggles rather than only setting
        // the flag.
        AppHost.tap(settings.appLockSwitch);
        assertFalse(prefs.getBoolean("app_lock_state"));

        settings.findViewById(R.id.lock_when).performClick();
        TimeSelectDialog times = (TimeSelectDialog) ShadowDialog.getLatestDialog();
        // Idling lets the dialog's RecyclerView lay out its rows before one is clicked.
        AppHost.idle(100);
        RecyclerView list = times.findViewById(R.id.recycler_view);
        // Row 1 is the 30-second choice: title "30 seconds", 30000 ms and the timed-lock flag on.
        list.getChildAt(1).performClick();
        AppHost.idle(100);
        assertEquals("30 seconds", prefs.getString("lock_apart_title", ""));
        assertEquals(30000L, prefs.getLong("lock_apart_milliseconds"));
        assertTrue(prefs.getBoolean("lock_auto_screen_time"));
        assertFalse(times.isShowing());
        assertTrue(AppHost.texts(settings).contains("30 seconds"));
        settings.findViewById(R.id.lock_when).performClick();
        AppHost.idle(100);
        // Row 7 is "Immediately": a delay of 0 ms, which also clears lock_auto_screen_time.
        list.getChildAt(7).performClick();
        AppHost.idle(100);
        assertEquals("Immediately", prefs.getString("lock_apart_title", ""));
        assertEquals(0L, prefs.getLong("lock_apart_milliseconds"));
        assertFalse(prefs.getBoolean("lock_auto_screen_time"));

        ShadowActivity shadow = shadowOf(settings);
        settings.findViewById(R.id.btn_change_pwd).performClick();
        // The change-pattern row starts GestureCreateActivity for a result, with
        // fromforgetpassword set to false.
        ShadowActivity.IntentForResult reset = shadow.getNextStartedActivityForResult();
        assertEquals("com.priritix.applock.activities.lock.GestureCreateActivity", reset.intent.getComponent().getClassName());
        assertFalse(reset.intent.getBooleanExtra("fromforgetpassword", true));
        Activity create = AppHost.start(reset.intent);
        LockPatternView pattern = create.findViewById(R.id.lock_pattern_view);
        // The pattern is drawn twice, as first entry and confirmation, with a second of clock
        // after each. Cells 2, 4, 6, 7, each plus one, give "3578".
        for (int i = 0; i < 2; i++) {
            AppHost.drawPattern(pattern, 2, 4, 6, 7);
            AppHost.idle(1000);
        }
        assertTrue(create.isFinishing());
        assertEquals("3578", new PreferenceStore(settings).getString("lock_pwd", null));
        // The create screen's result code and intent are handed back by hand through
        // receiveResult, which is what makes the settings screen show its success toast.
        shadow.receiveResult(reset.intent, shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        assertEquals("Password reset succeeded", ShadowToast.getTextOfLatestToast());
        assertOpens(settings, R.id.lock_type_btn, "com.priritix.applock.activities.main.ChooseLockTypeActivity");
        assertOpens(settings, R.id.backup_and_restore_btn, "com.priritix.applock.activities.Backup_Restore.BackupAndRestoreActivity");
        assertOpens(settings, R.id.app_theme, "com.priritix.applock.activities.Theme.AppTheme");
        assertOpens(settings, R.id.hide_app_btn, "com.priritix.applock.activities.HideAppActivity");
        assertOpens(settings, R.id.privacy_policy, "com.priritix.applock.activities.PrivacyPolicy");
    }

    @Test
    public void pinModeShowsChangePinAndTheRandomKeypad() throws Exception {
        // PIN mode is set before the screen is built, so it opens in that mode.
        PrefsManager.getInstance().putBoolean("pin_enable", true);
        LockSettingActivity settings = AppHost.start(new Intent(AppHost.app(), LockSettingActivity.class));
        assertEquals(View.GONE, settings.findViewById(R.id.btn_change_pwd).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.hide_pattern_layout).getVisibility());
        assertTrue(AppHost.texts(settings).contains("PIN"));
        AppHost.tap(settings.randomKeyboardSwitch);
        assertTrue(PrefsManager.getInstance().getBoolean("random_keyboard"));

        settings.findViewById(R.id.btn_change_pin).performClick();
        ShadowActivity.IntentForResult change = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("com.priritix.applock.activities.ChangePinPattern.ChangePinActivity", change.intent.getComponent().getClassName());
        // The change-PIN screen is started for a result with request code 4.
        assertEquals(4, change.requestCode);
    }

    /**
     * Clicks a row and checks the class of the activity it queued. The intent is taken off the
     * queue, so the next call sees only its own.
     */
    private static void assertOpens(Activity from, int row, String screen) {
        from.findViewById(row).performClick();
        assertEquals(screen, shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}

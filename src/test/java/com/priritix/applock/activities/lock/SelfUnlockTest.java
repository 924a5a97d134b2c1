/*
 * Robolectric tests of GestureSelfUnlockActivity, App Lock's own lock screen, check where the
 * right master pattern leads for each lock_from value. lock_from_lock_main_activity and
 * lock_from_setting start MainActivity and LockSettingActivity. lock_from_finish starts nothing
 * and unlocks Mail. lock_from_unlock also closes a GestureUnlockActivity open behind it. Wrong
 * patterns and PINs keep the screen open, and the forgot-password button stays hidden without
 * premium.
 */
package com.priritix.applock.activities.lock;

import static com.priritix.applock.activities.lock.GestureUnlockTest.MAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.activities.setting.LockSettingActivity;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** App Lock's own lock screen, routed by lock_from. */
@RunWith(RobolectricTestRunner.class)
public class SelfUnlockTest {
    private PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = GestureUnlockTest.lockedMailApp();
    }

    @After
    public void tearDown() {
        new AppLockManager(AppHost.app()).clearLock(MAIL);
    }

    /**
     * Mail is passed as the package for every lock_from value, and the idle lets startup finish
     * before drawing.
     */
    private static GestureSelfUnlockActivity start(String from) throws Exception {
        GestureSelfUnlockActivity lock = AppHost.start(new Intent(AppHost.app(), GestureSelfUnlockActivity.class)
                .putExtra("lock_from", from).putExtra("lock_package_name", MAIL));
        AppHost.idle(500);
        return lock;
    }

    /**
     * The helper draws the master pattern 0,1,2,5 (cells 1236), and the assertion names the
     * lock_from value if the screen did not finish.
     */
    private static GestureSelfUnlockActivity unlock(String from) throws Exception {
        GestureSelfUnlockActivity lock = start(from);
        AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 0, 1, 2, 5);
        AppHost.idle(100);
        assertTrue(from, lock.isFinishing());
        return lock;
    }

    @Test
    public void rightPatternRoutesByLockFrom() throws Exception {
        // the launcher's later runs, and the main screen's settings button
        Intent next = shadowOf(unlock("lock_from_lock_main_activity")).getNextStartedActivity();
        // Each unlock starts a new screen, so each shadow holds only that screen's next activity.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        next = shadowOf(unlock("lock_from_setting")).getNextStartedActivity();
        assertEquals(LockSettingActivity.class.getName(), next.getComponent().getClassName());

        // lock_from_finish starts no activity and unlocks the package passed in.
        assertNull(shadowOf(unlock("lock_from_finish")).getNextStartedActivity());
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));

        // the app's lock screen open behind: the broadcast closes it
        new AppLockManager(AppHost.app()).clearLock(MAIL);
        // Mail has to be locked again for the app's lock screen to open behind this one.
        GestureUnlockActivity appLock = GestureUnlockTest.startLockScreen(GestureUnlockActivity.class,
                "lock_from_finish");
        unlock("lock_from_unlock");
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));
        // The app's screen finishes with no input of its own, after the self screen unlocks with
        // lock_from_unlock.
        assertTrue(appLock.isFinishing());
    }

    /** Wrong attempts stay on the screen; forgot-password needs premium, which is not bought here. */
    @Test
    public void wrongPinOrPatternKeepsTheScreenLocked() throws Exception {
        GestureSelfUnlockActivity lock = start("lock_from_setting");
        // Three wrong patterns start no activity and leave the screen open.
        for (int i = 0; i < 3; i++) {
            AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 0, 3, 6, 7);
            AppHost.idle(600);
        }
        assertNull(shadowOf(lock).getNextStartedActivity());
        assertFalse(lock.isFinishing());
        assertEquals(View.GONE, lock.findViewById(R.id.btnforget_password).getVisibility());

        // The PIN is enabled from here on, and the new screen shows the keypad instead of the
        // pattern.
        PrefsManager.getInstance().setBoolean("pin_enable", true);
        prefs.putString("pin", "1357");
        lock = start("lock_from_setting");
        PinLockView keypad = lock.findViewById(R.id.pinlockView);
        // The reversed PIN 7531 starts nothing, and the right PIN then opens the settings screen.
        GestureUnlockTest.typePin(keypad, "7531");
        assertNull(shadowOf(lock).getNextStartedActivity());
        GestureUnlockTest.typePin(keypad, "1357");
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(LockSettingActivity.class.getName(), next.getComponent().getClassName());
    }
}

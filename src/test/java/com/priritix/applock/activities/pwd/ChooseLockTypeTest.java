/*
 * Opens ChooseLockTypeActivity, picks PIN or pattern and confirms, then drives the create screen
 * that opens to check what gets stored. The prefs returned by GestureUnlockTest.lockedMailApp()
 * are kept in a field, and the assertions on the stored PIN and pattern read from it. choose() is
 * shared by both tests and returns the next activity, typed by the caller's variable.
 */
package com.priritix.applock.activities.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureCreateActivity;
import com.priritix.applock.activities.lock.GestureUnlockTest;
import com.priritix.applock.activities.main.ChooseLockTypeActivity;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choose PIN or pattern in settings, then make it twice. */
@RunWith(RobolectricTestRunner.class)
public class ChooseLockTypeTest {
    private PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = GestureUnlockTest.lockedMailApp();
    }

    /** As LockSettingActivity's lock-type row opens it; the user picks one and confirms. */
    private static <T extends Activity> T choose(int button) throws Exception {
        ChooseLockTypeActivity choose = AppHost.start(new Intent(AppHost.app(), ChooseLockTypeActivity.class));
        choose.findViewById(button).performClick();
        choose.findViewById(R.id.okay_btn).performClick();
        // T comes from the caller's variable, so a wrong pick fails with a ClassCastException at
        // the call site.
        T create = AppHost.next(choose);
        // Half a second of clock lets the create screen settle before the first entry is typed or
        // drawn.
        AppHost.idle(500);
        return create;
    }

    /** The PIN is kept once entered twice alike; a second PIN that differs starts over. */
    @Test
    public void pinEnteredTwiceBecomesTheLock() throws Exception {
        CreatePinActivity create = choose(R.id.pin_btn);
        PinLockView keypad = create.findViewById(R.id.pinlockView);
        assertEquals(create.getString(R.string.pinlock_settitle), GestureUnlockTest.text(create, R.id.title));
        GestureUnlockTest.typePin(keypad, "2580");
        assertEquals(create.getString(R.string.pinlock_secondPin), GestureUnlockTest.text(create, R.id.title));
        // The second PIN differs from the first, so the title turns to "try again" and nothing is
        // saved under pin.
        GestureUnlockTest.typePin(keypad, "2581");
        assertEquals(create.getString(R.string.pinlock_tryagain), GestureUnlockTest.text(create, R.id.title));
        assertNull(prefs.getString("pin", null));

        // After the retry message the keypad is back at the first entry, so two matching entries
        // of 1111 complete it. The screen finishes with RESULT_OK and pin_enable on.
        GestureUnlockTest.typePin(keypad, "1111");
        GestureUnlockTest.typePin(keypad, "1111");
        assertTrue(create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertEquals("1111", prefs.getString("pin", null));
        assertTrue(PrefsManager.getInstance().getBoolean("pin_enable"));
    }

    @Test
    public void patternDrawnTwiceReplacesThePin() throws Exception {
        // pin_enable starts true so the test can show that the new pattern clears it.
        PrefsManager.getInstance().setBoolean("pin_enable", true);
        GestureCreateActivity create = choose(R.id.pattern_btn);
        // Cells count from 0 and are stored from 1, so cells 2, 4, 6, 7 are saved as "3578".
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 2, 4, 6, 7);
        AppHost.idle(600);
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 2, 4, 6, 7);
        AppHost.idle(600);
        assertTrue(create.isFinishing());
        assertEquals("3578", prefs.getString("lock_pwd", null));
        assertFalse(PrefsManager.getInstance().getBoolean("pin_enable"));
    }
}

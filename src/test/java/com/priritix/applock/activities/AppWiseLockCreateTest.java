package com.priritix.applock.activities;

import static com.priritix.applock.activities.lock.GestureUnlockTest.MAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.Dialog.ChooseLockTypeDialogActivity;
import com.priritix.applock.activities.lock.GestureUnlockTest;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 16: an app gets its own PIN or pattern, chosen in the lock-type dialog. */
@RunWith(RobolectricTestRunner.class)
public class AppWiseLockCreateTest {
    private PreferenceStore prefs;
    private AppDatabaseHelper database;

    @Before
    public void setUp() {
        prefs = GestureUnlockTest.lockedMailApp();
        prefs.putString("pin", "1357");
        database = new AppDatabaseHelper(AppHost.app());
    }

    /** As ForgotPasswordChoiceListener opens the dialog for the single app; the user picks and confirms. */
    private static AppWiseLockCreateActivity choose(Integer button) throws Exception {
        ChooseLockTypeDialogActivity chooser = AppHost.start(new Intent(AppHost.app(), ChooseLockTypeDialogActivity.class)
                .putExtra("package", MAIL).putExtra("fromforgetpassword", true).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        if (button != null) {
            chooser.findViewById(button).performClick();
        }
        chooser.findViewById(R.id.okay_btn).performClick();
        assertTrue(chooser.isFinishing());
        AppWiseLockCreateActivity create = AppHost.next(chooser);
        AppHost.idle(500);
        return create;
    }

    @Test
    public void pinChosenForOneAppIsSavedForThatApp() throws Exception {
        AppWiseLockCreateActivity create = choose(R.id.pin_btn);
        PinLockView keypad = create.findViewById(R.id.pinlockView);
        assertEquals(create.getString(R.string.pinlock_settitle), GestureUnlockTest.text(create, R.id.lock_tip));
        GestureUnlockTest.typePin(keypad, "4826");
        GestureUnlockTest.typePin(keypad, "4827");
        assertEquals(create.getString(R.string.pinlock_tryagain), GestureUnlockTest.text(create, R.id.lock_tip));
        assertFalse(database.hasLockedPackage(MAIL));
        GestureUnlockTest.typePin(keypad, "4826");
        GestureUnlockTest.typePin(keypad, "4826");

        assertTrue(create.isFinishing());
        assertEquals("4826", prefs.getString("pin_" + MAIL, null));
        assertEquals("1357", prefs.getString("pin", null));
        assertTrue(database.isPinLock(MAIL));
    }

    /** The dialog starts on pattern. */
    @Test
    public void patternChosenForOneAppIsSavedForThatApp() throws Exception {
        AppWiseLockCreateActivity create = choose(null);
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 1, 4, 7, 8);
        AppHost.idle(600);
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 1, 4, 7, 8);
        AppHost.idle(600);

        assertTrue(create.isFinishing());
        assertEquals("2589", prefs.getString("lock_pwd_" + MAIL, null));
        assertEquals("1236", prefs.getString("lock_pwd", null));
        assertTrue(database.hasLockedPackage(MAIL));
        assertFalse(database.isPinLock(MAIL));
    }
}

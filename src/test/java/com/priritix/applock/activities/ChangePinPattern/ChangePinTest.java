/*
 * Drives the change-PIN flow the way a user would, starting from the settings screen's change-PIN
 * button and ending with the toast that settings shows. The settings screen starts the change
 * screen for a result. The change screen asks for the old PIN, then for the new one twice. The
 * test replays the finished change screen's result into settings by hand, so the order of steps
 * matters.
 */
package com.priritix.applock.activities.ChangePinPattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureUnlockTest;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.activities.setting.LockSettingActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Change the PIN from settings; settings shows the result (its reset-pattern row: LockSettingTest). */
@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {

    /** The current PIN first (a wrong one is refused), then the new one twice alike. */
    @Test
    public void pinChangedFromSettings() throws Exception {
        // The store returned here is the same one the later assertions read the saved "pin" from,
        // so the PIN written to it is the old PIN the keypad must accept.
        PreferenceStore prefs = GestureUnlockTest.lockedMailApp();
        prefs.putString("pin", "1357");
        PrefsManager.getInstance().setBoolean("pin_enable", true);
        LockSettingActivity settings = AppHost.start(new Intent(AppHost.app(), LockSettingActivity.class));
        settings.findViewById(R.id.btn_change_pin).performClick();
        // Settings starts the change screen for a result; the request is kept so that its intent
        // can start the screen, and so the result can go back to settings at the end.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        ChangePinActivity change = AppHost.start(request.intent);
        AppHost.idle(500);

        PinLockView keypad = change.findViewById(R.id.pinlockView);
        assertEquals(change.getString(R.string.enter_old_pin), GestureUnlockTest.text(change, R.id.title));
        GestureUnlockTest.typePin(keypad, "0000");
        // A wrong old PIN only swaps the title to the error text; the flow stays on the old-PIN
        // step.
        assertEquals(change.getString(R.string.pin_error_count), GestureUnlockTest.text(change, R.id.title));
        GestureUnlockTest.typePin(keypad, "1357");
        assertEquals(change.getString(R.string.pinlock_settitle), GestureUnlockTest.text(change, R.id.title));
        GestureUnlockTest.typePin(keypad, "2468");
        GestureUnlockTest.typePin(keypad, "2460");
        // Two different new PINs (2468 then 2460) send the screen back to the try-again title, and
        // the stored PIN is still the old 1357, so a mismatch saves nothing.
        assertEquals(change.getString(R.string.pinlock_tryagain), GestureUnlockTest.text(change, R.id.title));
        assertEquals("1357", prefs.getString("pin", null));
        GestureUnlockTest.typePin(keypad, "2468");
        GestureUnlockTest.typePin(keypad, "2468");

        assertTrue(change.isFinishing());
        assertEquals("2468", prefs.getString("pin", null));
        // Robolectric does not deliver activity results on its own, so the change screen's result
        // code and intent are passed to settings here; that is what makes settings show the
        // success toast.
        shadowOf(settings).receiveResult(request.intent, shadowOf(change).getResultCode(),
                shadowOf(change).getResultIntent());
        assertEquals("Pin Changed succeeded", ShadowToast.getTextOfLatestToast());
    }
}

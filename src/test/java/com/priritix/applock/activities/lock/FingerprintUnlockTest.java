/*
 * One Robolectric test checks that, with finger_enable set and a fingerprint enrolled in the
 * ShadowFingerprintManager, a successful authentication finishes each of the three lock screens.
 * The master screen and the app-wise screen both unlock Mail, and the self lock opened from the
 * main activity goes on to MainActivity. Mail is locked again between the first two screens by
 * clearing its unlock state.
 */
package com.priritix.applock.activities.lock;

import static com.priritix.applock.activities.lock.GestureUnlockTest.MAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.utils.PrefsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

/** With finger_enable a recognised finger unlocks on the three lock screens. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintUnlockTest {

    @After
    public void tearDown() {
        new AppLockManager(AppHost.app()).clearLock(MAIL);
    }

    /**
     * The sensor shadow reports a match, the idle lets the callback run, and the assertion names
     * the screen class if it did not finish.
     */
    private static void touchSensor(Activity lock) {
        ShadowFingerprintManager sensor = Shadow.extract(AppHost.app().getSystemService(Context.FINGERPRINT_SERVICE));
        sensor.authenticationSucceeds();
        AppHost.idle(100);
        assertTrue(lock.getClass().getSimpleName(), lock.isFinishing());
    }

    @Test
    public void fingerUnlocksTheMasterTheAppWiseAndTheSelfLock() throws Exception {
        GestureUnlockTest.lockedMailApp();
        // The switch is set in PrefsManager, the same store the lock screens read.
        PrefsManager.getInstance().setBoolean("finger_enable", true);
        ShadowFingerprintManager sensor = Shadow.extract(
                (FingerprintManager) AppHost.app().getSystemService(Context.FINGERPRINT_SERVICE));
        // Hardware detected and one enrolled fingerprint are set before any lock screen starts,
        // and the master screen then shows fingerView.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);

        Activity lock = GestureUnlockTest.startLockScreen(GestureUnlockActivity.class, "lock_from_finish");
        assertEquals(View.VISIBLE, lock.findViewById(R.id.fingerView).getVisibility());
        touchSensor(lock);
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));

        // Clearing the unlock makes Mail locked again, and the pin lock type routes it to the
        // app-wise screen.
        new AppLockManager(AppHost.app()).clearLock(MAIL);
        new AppDatabaseHelper(AppHost.app()).saveLockType(MAIL, "pin");
        touchSensor(GestureUnlockTest.startLockScreen(GestureUnlockAppWiseActivity.class, "lock_from_finish"));
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));

        // No package extra is passed, and lock_from_lock_main_activity sends a successful unlock
        // on to MainActivity.
        lock = AppHost.start(new Intent(AppHost.app(), GestureSelfUnlockActivity.class)
                .putExtra("lock_from", "lock_from_lock_main_activity"));
        touchSensor(lock);
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}

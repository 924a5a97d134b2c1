/*
 * Robolectric tests cover GestureUnlockAppWiseActivity, which opens an app that has its own lock.
 * The lock type is saved per package in AppDatabaseHelper, and the secret is stored in
 * PreferenceStore under lock_pwd_ or pin_ followed by the package. The master pattern and master
 * PIN are set too, so each test shows they are refused. Setup, screen start, PIN typing and
 * premium purchase all come from GestureUnlockTest's static helpers. tearDown clears the lock, the
 * recorded purchases and MainActivity.initialized, so the next purchase runs the main screen's
 * query again.
 */
package com.priritix.applock.activities.lock;

import static com.priritix.applock.activities.lock.GestureUnlockTest.MAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.vending.billing.InAppBillingService;
import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.ForgotPasswordActivity;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** An app with its own lock is opened with its own pattern or PIN; the subscription banner. */
@RunWith(RobolectricTestRunner.class)
public class AppWiseUnlockTest {
    private PreferenceStore prefs;
    private AppDatabaseHelper database;

    @Before
    public void setUp() {
        // The locked-Mail state is shared with GestureUnlockTest, including master pattern 1236.
        prefs = GestureUnlockTest.lockedMailApp();
        database = new AppDatabaseHelper(AppHost.app());
    }

    @After
    public void tearDown() {
        new AppLockManager(AppHost.app()).clearLock(MAIL);
        InAppBillingService.clearPurchases();
        // The static flag is reset together with the purchases, as the expiry test also does
        // before its second purchase.
        MainActivity.initialized = false;
    }

    private static GestureUnlockAppWiseActivity start() throws Exception {
        return GestureUnlockTest.startLockScreen(GestureUnlockAppWiseActivity.class, "lock_from_finish");
    }

    @Test
    public void ownPatternOpensTheAppAndTheMasterPatternDoesNot() throws Exception {
        // as AppWiseLockCreateActivity leaves a pattern lock for the app
        database.saveLockType(MAIL, "pattern");
        // "7895" is drawn with 0-based cells as 6,7,8,4.
        prefs.putString("lock_pwd_" + MAIL, "7895");
        GestureUnlockAppWiseActivity lock = start();
        assertEquals("Mail", GestureUnlockTest.text(lock, R.id.unlock_text));

        // The master pattern 0,1,2,5 is refused here: the fail tip shows and Mail stays locked.
        AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 0, 1, 2, 5);
        AppHost.idle(600);
        assertEquals(lock.getString(R.string.password_error_count), GestureUnlockTest.text(lock, R.id.unlock_fail_tip));
        assertTrue(new AppLockManager(AppHost.app()).isLocked(MAIL));

        AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 6, 7, 8, 4);
        AppHost.idle(100);
        // The app's own pattern finishes the screen, unlocks Mail, and broadcasts UNLOCK_ACTION
        // naming it.
        assertTrue(lock.isFinishing());
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));
        assertEquals(MAIL, GestureUnlockTest.lastBroadcast("UNLOCK_ACTION").getStringExtra("LOCK_SERVICE_LASTAPP"));
    }

    /** A PIN lock: the master PIN is refused, the app's PIN opens it; premium offers forgot-password. */
    @Test
    public void ownPinOpensTheAppAndForgotPasswordNamesIt() throws Exception {
        database.saveLockType(MAIL, "pin");
        prefs.putString("pin_" + MAIL, "2468");
        // The master PIN is set too, so the three wrong attempts below use a PIN that would open
        // the master lock.
        prefs.putString("pin", "1357");
        GestureUnlockTest.buyPremium("full_applock_one_month", System.currentTimeMillis());
        GestureUnlockAppWiseActivity lock = start();
        // The banner stays hidden for a subscription bought just now.
        assertEquals(View.GONE, lock.findViewById(R.id.subscription_dialog).getVisibility());
        PinLockView keypad = lock.findViewById(R.id.pinlockView);
        View forgot = lock.findViewById(R.id.btnforget_password);
        // The check comes before each attempt, so the button is hidden after 0, 1 and 2 wrong PINs
        // and visible after the third.
        for (int i = 0; i < 3; i++) {
            assertEquals(View.GONE, forgot.getVisibility());
            GestureUnlockTest.typePin(keypad, "1357");
        }
        assertEquals(lock.getString(R.string.pin_error_count), GestureUnlockTest.text(lock, R.id.unlock_fail_tip));
        assertEquals(View.VISIBLE, forgot.getVisibility());
        assertTrue(new AppLockManager(AppHost.app()).isLocked(MAIL));
        forgot.performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("FromAppWise", false));
        assertEquals(MAIL, next.getStringExtra("apppackagename"));

        // A new screen is started, because the previous one launched ForgotPasswordActivity.
        lock = start();
        GestureUnlockTest.typePin(lock.findViewById(R.id.pinlockView), "2468");
        assertTrue(lock.isFinishing());
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));
    }

    /** The banner shows in the subscription's last week, and an expired one ends premium. */
    @Test
    public void subscriptionBannerInTheLastWeekAndExpiryEndsPremium() throws Exception {
        database.saveLockType(MAIL, "pattern");
        // The purchase is dated one month back plus three days, so a one-month subscription has
        // about three days left, inside its last week.
        Calendar bought = Calendar.getInstance();
        bought.add(Calendar.MONTH, -1);
        bought.add(Calendar.DAY_OF_MONTH, 3);
        GestureUnlockTest.buyPremium("full_applock_one_month", bought.getTimeInMillis());
        GestureUnlockAppWiseActivity lock = start();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.subscription_dialog).getVisibility());
        assertTrue(AppHost.texts(lock).contains(lock.getString(R.string.lock_subscription_ending_soon)));
        assertTrue(PrefsManager.getInstance().getBoolean("primium_state"));

        // The purchases and the flag are cleared so the second buyPremium queries the inventory
        // again.
        InAppBillingService.clearPurchases();
        MainActivity.initialized = false;
        // Moving the date back twelve more months puts the purchase about thirteen months minus
        // three days ago, past the end of a yearly subscription.
        bought.add(Calendar.MONTH, -12);
        GestureUnlockTest.buyPremium("full_applock_year", bought.getTimeInMillis());
        lock = start();
        assertEquals(View.GONE, lock.findViewById(R.id.subscription_dialog).getVisibility());
        assertFalse(PrefsManager.getInstance().getBoolean("primium_state"));
    }
}

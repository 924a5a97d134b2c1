/*
 * Starts from Mail locked under the master lock, opens Locked apps, taps Mail's row, picks a lock
 * type in ChooseLockTypeDialogActivity and enters the new lock in AppWiseLockCreateActivity. Each
 * test then checks where the lock was stored, that the master lock is unchanged, and that
 * LockService's lock screen for Mail accepts the new lock. choose() keeps the AppsList controller
 * in apps, so a test can bring that screen back later; tearDown clears Mail's lock state.
 */
package com.priritix.applock.activities;

import static com.priritix.applock.activities.lock.GestureUnlockTest.MAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.Dialog.ChooseLockTypeDialogActivity;
import com.priritix.applock.activities.lock.GestureUnlockAppWiseActivity;
import com.priritix.applock.activities.lock.GestureUnlockTest;
import com.priritix.applock.activities.main.AppsList;
import com.priritix.applock.activities.main.AppsListTest;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.services.LockService;
import com.priritix.applock.services.LockServiceTest;
import com.priritix.applock.ui.AppLockListFragment;
import com.priritix.applock.ui.AppWiseLockedFragment;
import com.priritix.applock.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** From Locked apps an app gets its own PIN or pattern, chosen in the lock-type dialog, and asks for it. */
@RunWith(RobolectricTestRunner.class)
public class AppWiseLockCreateTest {
    private PreferenceStore prefs;
    private AppDatabaseHelper database;
    private ActivityController<AppsList> apps;

    @Before
    public void setUp() {
        prefs = GestureUnlockTest.lockedMailApp();
        // Master PIN, kept apart from the per-app PIN the test sets.
        prefs.putString("pin", "1357");
        database = new AppDatabaseHelper(AppHost.app());
    }

    @After
    public void tearDown() {
        new AppLockManager(AppHost.app()).clearLock(MAIL);
    }

    /** In Locked apps, "Apps" tab, the user taps Mail's row, picks a lock type and confirms. */
    private AppWiseLockCreateActivity choose(Integer button) throws Exception {
        apps = Robolectric.buildActivity(AppsList.class, new Intent(AppHost.app(), AppsList.class)).setup();
        View locked = AppsListTest.page(apps.get(), AppLockListFragment.class);
        // The rows load off the main thread, so this idles until Mail's single row is shown.
        AppHost.idleUntil(() -> AppsListTest.rows(locked).getChildCount() == 1);
        AppsListTest.rows(locked).getChildAt(0).performClick();
        ChooseLockTypeDialogActivity chooser = AppHost.next(apps.get());
        // Null leaves the dialog on its starting choice, which is pattern.
        if (button != null) {
            chooser.findViewById(button).performClick();
        }
        chooser.findViewById(R.id.okay_btn).performClick();
        // Confirming finishes the chooser, which has started the create screen.
        assertTrue(chooser.isFinishing());
        AppWiseLockCreateActivity create = AppHost.next(chooser);
        AppHost.idle(500);
        return create;
    }

    /** The lock engine runs and Mail comes to the front. */
    private static GestureUnlockAppWiseActivity openMail() throws Exception {
        AppHost.grantUsageAccess();
        // LockService runs with usage access granted; one start command is enough before Mail is
        // brought to the front.
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);
        LockServiceTest.toFront(MAIL);
        Intent lock = LockServiceTest.nextScreen();
        // Mail now has its own lock type, so its lock must be the app-wise screen.
        assertEquals(GestureUnlockAppWiseActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(MAIL, lock.getStringExtra("lock_package_name"));
        GestureUnlockAppWiseActivity screen = AppHost.start(lock);
        AppHost.idle(500);
        return screen;
    }

    @Test
    public void pinChosenForOneAppIsItsOwnLock() throws Exception {
        AppWiseLockCreateActivity create = choose(R.id.pin_btn);
        PinLockView keypad = create.findViewById(R.id.pinlockView);
        assertEquals(create.getString(R.string.pinlock_settitle), GestureUnlockTest.text(create, R.id.lock_tip));
        GestureUnlockTest.typePin(keypad, "4826");
        GestureUnlockTest.typePin(keypad, "4827");
        // A second entry that differs from the first is rejected: the tip switches to try again
        // and nothing is stored yet.
        assertEquals(create.getString(R.string.pinlock_tryagain), GestureUnlockTest.text(create, R.id.lock_tip));
        assertFalse(database.hasLockedPackage(MAIL));
        GestureUnlockTest.typePin(keypad, "4826");
        // The third entry starts over and the fourth matches it, so 4826 is saved.
        GestureUnlockTest.typePin(keypad, "4826");

        assertTrue(create.isFinishing());
        // The per-app PIN is stored under pin_ plus the package name, and the master pin key keeps
        // 1357.
        assertEquals("4826", prefs.getString("pin_" + MAIL, null));
        assertEquals("1357", prefs.getString("pin", null));
        assertTrue(database.isPinLock(MAIL));
        // Scans every captured log message for the new PIN.
        assertFalse("the PIN stays out of the log", ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("4826")));

        // back in Locked apps, Mail has moved to the app-wise tab
        apps.pause().stop().restart().start().resume();
        View locked = AppsListTest.page(apps.get(), AppLockListFragment.class);
        View appWise = AppsListTest.page(apps.get(), AppWiseLockedFragment.class);
        // Both tabs load in the background; this waits until Mail has left the first tab and
        // appears in the second.
        AppHost.idleUntil(() -> AppsListTest.rows(appWise).getChildCount() == 1
                && AppsListTest.rows(locked).getChildCount() == 0);
        assertEquals("Mail", AppsListTest.name(appWise));

        GestureUnlockAppWiseActivity lock = openMail();
        GestureUnlockTest.typePin(lock.findViewById(R.id.pinlockView), "1357");
        // 1357 is the master PIN, and Mail stays locked after it.
        assertTrue("the master PIN does not open it", new AppLockManager(AppHost.app()).isLocked(MAIL));
        GestureUnlockTest.typePin(lock.findViewById(R.id.pinlockView), "4826");
        assertTrue(lock.isFinishing());
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));
    }

    /** The dialog starts on pattern. */
    @Test
    public void patternChosenForOneAppIsItsOwnLock() throws Exception {
        AppWiseLockCreateActivity create = choose(null);
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 1, 4, 7, 8);
        AppHost.idle(600);
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 1, 4, 7, 8);
        AppHost.idle(600);

        assertTrue(create.isFinishing());
        // Stored digits are cell + 1: cells 1, 4, 7, 8 give "2589", kept apart from the master
        // lock_pwd.
        assertEquals("2589", prefs.getString("lock_pwd_" + MAIL, null));
        assertEquals("1236", prefs.getString("lock_pwd", null));
        assertTrue(database.hasLockedPackage(MAIL));
        assertFalse(database.isPinLock(MAIL));

        GestureUnlockAppWiseActivity lock = openMail();
        AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 1, 4, 7, 8);
        AppHost.idle(100);
        assertTrue(lock.isFinishing());
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));
    }
}

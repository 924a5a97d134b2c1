/*
 * Feeds LockAccessibilityService window-state events for three installed apps and checks which
 * lock screen, if any, it starts for each. The setup stores theme, text colour and master pattern
 * preferences, loads the installed apps through LoadAppListService, locks Chat and Maps, and gives
 * Maps its own lock type. Each window() call delivers one event and runs the main looper.
 * nextScreen() then pops the earliest activity start still recorded, so the assertions follow the
 * order of events.
 */
package com.priritix.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.accessibility.AccessibilityEvent;

import com.priritix.applock.activities.lock.GestureUnlockActivity;
import com.priritix.applock.activities.lock.GestureUnlockAppWiseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.services.LoadAppListService;
import com.priritix.applock.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** LockAccessibilityService covers a locked app whose window comes up with its lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockAccessibilityServiceTest {
    private static final String CHAT = "com.example.chat";
    private static final String MAPS = "com.example.maps";
    private static final String MAIL = "com.example.mail";
    private LockAccessibilityService service;

    @After
    public void tearDown() {
        new AppLockManager(AppHost.app()).clearLock(CHAT);
    }

    @Test
    public void lockedAppWindowShowsItsLockScreen() throws Exception {
        AppHost.installProviders();
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        prefs.putString("theme_selectd", "Default");
        prefs.putString("text_color", "#FFFFFF");
        // Pattern cells are stored as cell + 1, so "12369" is the pattern of cells 0, 1, 2, 5, 8
        // drawn below.
        prefs.putString("lock_pwd", "12369");
        // the device's keyboard
        Settings.Secure.putString(AppHost.app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.keyboard/.KeyboardService");
        AppHost.installLauncherApp(CHAT, "Chat", false);
        AppHost.installLauncherApp(MAPS, "Maps", false);
        AppHost.installLauncherApp(MAIL, "Mail", false);
        // Runs the list load inline, so the three launcher apps are known before lockApp is
        // called.
        Robolectric.buildIntentService(LoadAppListService.class).create().handleIntent();
        AppLockManager store = new AppLockManager(AppHost.app());
        store.lockApp(CHAT);
        store.lockApp(MAPS);
        // A per-app lock type makes Maps open the app-wise lock screen instead of the shared one.
        new AppDatabaseHelper(AppHost.app()).saveLockType(MAPS, "pin");
        service = Robolectric.buildService(LockAccessibilityService.class).create().get();

        window(null); // an event that names no package
        window(MAIL);
        // The null-package event and Mail both come before this check, so one null result covers
        // both.
        assertNull("an unlocked app opens", nextScreen());
        window(CHAT);
        Intent lock = nextScreen();
        assertEquals(GestureUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(CHAT, lock.getStringExtra("lock_package_name"));
        assertEquals("lock_from_finish", lock.getStringExtra("lock_from"));

        // The lock screen's own window comes up first, as it would on a device.
        window(AppHost.PACKAGE);
        Activity screen = AppHost.start(lock);
        AppHost.idle(500);
        AppHost.drawPattern(screen.findViewById(R.id.unlock_lock_view), 0, 1, 2, 5, 8);
        AppHost.idle(500);
        assertTrue(screen.isFinishing());
        // Chat, just unlocked, comes up again without a lock screen.
        window(CHAT);
        assertNull("opened after the unlock", nextScreen());

        // Leaving Chat for Mail and coming back locks Chat again.
        window(MAIL);
        window(CHAT);
        assertEquals(CHAT, nextScreen().getStringExtra("lock_package_name"));
        window(MAPS);
        Intent own = nextScreen();
        assertEquals(GestureUnlockAppWiseActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(MAPS, own.getStringExtra("lock_package_name"));
    }

    private void window(String packageName) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(packageName);
        service.onAccessibilityEvent(event);
        // Lets work the service posts to the main looper run before the caller checks for a
        // started screen.
        AppHost.idle(0);
    }

    private static Intent nextScreen() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}

package com.priritix.applock.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureUnlockActivity;
import com.priritix.applock.activities.lock.GestureUnlockAppWiseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** LockService covers a locked app that comes to the front with its lock screen. */
@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private static final String CHAT = "com.example.chat";
    private static final String MAPS = "com.example.maps";
    private static final String MAIL = "com.example.mail";
    private ServiceController<LockService> service;
    private static long eventTime;

    @Before
    public void setUp() {
        AppHost.installProviders();
        AppHost.grantUsageAccess();
        // as the first run leaves it: master pattern 1-2-3-6-9, the app lock on
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        prefs.putString("theme_selectd", "Default");
        prefs.putString("text_color", "#FFFFFF");
        prefs.putString("lock_pwd", "12369");
        PrefsManager.getInstance().setBoolean("app_lock_state", true);
        AppHost.installLauncherApp(CHAT, "Chat", false);
        AppHost.installLauncherApp(MAPS, "Maps", false);
        AppHost.installLauncherApp(MAIL, "Mail", false);
        Robolectric.buildIntentService(LoadAppListService.class).create().handleIntent();
        AppLockManager store = new AppLockManager(AppHost.app());
        store.lockApp(CHAT);
        store.lockApp(MAPS);
        new AppDatabaseHelper(AppHost.app()).saveLockType(MAPS, "pattern");
        service = Robolectric.buildService(LockService.class).create().startCommand(0, 1);
    }

    @After
    public void tearDown() {
        new AppLockManager(AppHost.app()).clearLock(CHAT);
        new AppLockManager(AppHost.app()).clearLock(MAIL);
    }

    @Test
    public void lockedAppInFrontShowsItsLockScreen() throws Exception {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("App Lock", notification.extras.getString(Notification.EXTRA_TITLE));

        toFront(MAIL);
        assertNull("an unlocked app opens", nextScreen());

        toFront(CHAT);
        Intent lock = nextScreen();
        assertEquals(GestureUnlockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(CHAT, lock.getStringExtra("lock_package_name"));
        assertEquals("lock_from_finish", lock.getStringExtra("lock_from"));
        toFront(AppHost.PACKAGE);
        unlock(lock);
        toFront(CHAT);
        assertNull("opened after the unlock", nextScreen());

        // left for another app, it is locked again
        toFront(MAIL);
        toFront(CHAT);
        assertEquals(CHAT, nextScreen().getStringExtra("lock_package_name"));

        // an app with its own lock gets its own lock screen
        toFront(MAPS);
        Intent own = nextScreen();
        assertEquals(GestureUnlockAppWiseActivity.class.getName(), own.getComponent().getClassName());
        assertEquals(MAPS, own.getStringExtra("lock_package_name"));
    }

    /** With a re-lock delay an opened app stays open while it is left, until the delay has passed. */
    @Test
    public void relockDelayKeepsTheAppOpenUntilItPasses() throws Exception {
        // as the settings store "1 minute"
        PrefsManager.getInstance().setLong("lock_apart_milliseconds", 60_000);
        PrefsManager.getInstance().setBoolean("lock_auto_screen_time", true);
        openChat();
        toFront(MAIL);
        toFront(CHAT);
        assertNull("back within the delay", nextScreen());

        // a minute after the unlock
        PrefsManager.getInstance().putLong("lock_curr_milliseconds", System.currentTimeMillis() - 61_000);
        toFront(MAIL);
        toFront(CHAT);
        Intent lock = nextScreen();
        assertEquals(CHAT, lock.getStringExtra("lock_package_name"));

        // an app opened before the last one unlocked is locked again
        toFront(AppHost.PACKAGE);
        unlock(lock);
        toFront(CHAT);
        new AppLockManager(AppHost.app()).lockApp(MAIL);
        toFront(MAIL);
        lock = nextScreen();
        toFront(AppHost.PACKAGE);
        unlock(lock);
        toFront(MAIL);
        assertNull(nextScreen());
        toFront(CHAT);
        assertEquals(CHAT, nextScreen().getStringExtra("lock_package_name"));
    }

    /** With "lock_auto_screen" the screen going off locks the opened app; without it the app stays open. */
    @Test
    public void screenOffRelocksOnlyWhenChosen() throws Exception {
        openChat();
        screenOffAndOn();
        assertNull(nextScreen());

        PrefsManager.getInstance().setBoolean("lock_auto_screen", true);
        screenOffAndOn();
        assertEquals(CHAT, nextScreen().getStringExtra("lock_package_name"));
    }

    /** A lock service that goes down while the app lock is on is started again; its notification goes. */
    @Test
    public void stoppedServiceIsRestartedWhileTheAppLockIsOn() {
        NotificationManager notifications = (NotificationManager) AppHost.app()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
        service.destroy();
        AppHost.idle(0);
        assertEquals(0, shadowOf(notifications).size());
        Intent restarted = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(LockService.class.getName(), restarted.getComponent().getClassName());

        PrefsManager.getInstance().setBoolean("app_lock_state", false);
        Robolectric.buildService(LockService.class).create().destroy();
        AppHost.idle(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    private void openChat() throws Exception {
        toFront(CHAT);
        Intent lock = nextScreen();
        toFront(AppHost.PACKAGE);
        unlock(lock);
        toFront(CHAT);
        assertNull(nextScreen());
    }

    private static void screenOffAndOn() {
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        AppHost.idle(100);
        AppHost.app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        AppHost.idle(600);
    }

    /** The user draws the master pattern on the lock screen. */
    static void unlock(Intent lock) throws Exception {
        Activity screen = AppHost.start(lock);
        AppHost.idle(500);
        AppHost.drawPattern(screen.findViewById(R.id.unlock_lock_view), 0, 1, 2, 5, 8);
        AppHost.idle(500);
        assertTrue(screen.isFinishing());
    }

    /**
     * LockService reads the events of the past minute by the wall clock, which the looper's idling
     * does not move: each event is stamped a second back, after the one before.
     */
    public static void toFront(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) AppHost.app().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName)
                .setTimeStamp(eventTime = Math.max(eventTime + 1, System.currentTimeMillis() - 1000))
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        AppHost.idle(600);
    }

    public static Intent nextScreen() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }
}

/*
 * Drives the launcher's splash screen under Robolectric and checks where it sends the user. With
 * is_lock set to false it starts GestureSelfUnlockActivity. With is_lock left unset it starts
 * CreatePwdActivity or, when offline, shows NoInternetDialog. Each test starts the splash with
 * launcherIntent(), moves the clock past the fade, then reads the intents the splash queued.
 * startedServices() and setOnline() read and change Robolectric's shadow state for the whole
 * application. The order matters: start, then idle, then inspect, because the routing only runs
 * after the delay.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.priritix.applock.activities.pwd.CreatePwdActivity;
import com.priritix.applock.services.LoadAppListService;
import com.priritix.applock.services.LockService;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.NoInternetDialog;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The splash screen's start-up and its routing. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        AppHost.installProviders();
    }

    /** A later run, after the pattern was created: the lock services start and App Lock asks for its own lock. */
    @Test
    public void laterRunOpensSelfUnlockWithMainScreenRoute() throws Exception {
        // as the first run (SplashActivity.proceedToSetup, CreatePwdActivity) leaves it
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        prefs.putString("theme_selectd", "Default");
        prefs.putString("text_color", "#FFFFFF");
        prefs.putString("lock_pwd", "12369");
        // is_lock false marks the pattern as already made, which sends the splash to the
        // self-unlock screen rather than CreatePwdActivity. app_lock_state true makes it start
        // LockService; the offline test shows that service absent when the flag is unset.
        PrefsManager.getInstance().setBoolean("is_lock", false);
        PrefsManager.getInstance().setBoolean("app_lock_state", true);
        AppHost.grantUsageAccess();
        AppHost.grantOverlay();
        // Leaves a file under Temp2 in the files dir. The splash is expected to delete the whole
        // folder, which the first assertion after the start checks.
        File temp = new File(AppHost.app().getFilesDir(), "Temp2/video.mp4");
        temp.getParentFile().mkdirs();
        temp.createNewFile();

        Activity splash = AppHost.start(launcherIntent());
        // Two seconds of clock covers the 1.5 s fade, so the routing, the service starts and the
        // cleanup have all run before the asserts.
        AppHost.idle(2000);

        assertFalse(temp.getParentFile().exists());
        // startedServices empties Robolectric's queue, so the list is read once and reused by both
        // asserts and their failure messages.
        List<String> services = startedServices();
        assertTrue(services.toString(), services.contains(LoadAppListService.class.getName()));
        assertTrue(services.toString(), services.contains(LockService.class.getName()));
        assertTrue(splash.isFinishing());
        // the remote config was copied into the prefs on the way
        assertNotNull(prefs.getString("ourapp", null));

        // getNextStartedActivity takes the intent off the queue. Starting it next shows that the
        // self-unlock screen built from it displays its unlock view.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GestureSelfUnlockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lock_from_lock_main_activity", next.getStringExtra("lock_from"));
        // lock_package_name carries App Lock's own package, so the lock screen guards this app
        // itself.
        assertEquals(AppHost.PACKAGE, next.getStringExtra("lock_package_name"));
        Activity lock = AppHost.start(next);
        assertEquals(View.VISIBLE, lock.findViewById(R.id.unlock_lock_view).getVisibility());
    }

    /** The same later run offline goes to the lock screen without the remote config. */
    @Test
    public void laterRunOfflineStillOpensSelfUnlock() throws Exception {
        PrefsManager.getInstance().setBoolean("is_lock", false);
        // Nothing else is set here: app_lock_state stays unset, which is why LockService must not
        // appear.
        setOnline(false);

        Activity splash = AppHost.start(launcherIntent());
        AppHost.idle(2000);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(GestureSelfUnlockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("lock_from_lock_main_activity", next.getStringExtra("lock_from"));
        assertFalse("no LockService while the app lock is off",
                startedServices().contains(LockService.class.getName()));
    }

    /** The remote config can't be read: the first run still goes on to the pattern, a later one to the lock screen. */
    @Test
    public void refusedConfigReadStillGoesOn() throws Exception {
        AppHost.grantUsageAccess();
        AppHost.grantOverlay();
        // Writing the text "refused" over firebase_database.json in the files dir makes the stored
        // config unreadable. Both runs below must still route on the is_lock flag.
        FileUtils.writeStringToFile(new File(AppHost.app().getFilesDir(), "firebase_database.json"), "refused", "UTF-8");

        Activity splash = AppHost.start(launcherIntent());
        AppHost.idle(2000);
        // is_lock was never set, so this counts as a first run and the route is CreatePwdActivity.
        assertEquals(CreatePwdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Setting is_lock to false and starting a second splash in the same test turns it into a
        // later run.
        PrefsManager.getInstance().setBoolean("is_lock", false);
        splash = AppHost.start(launcherIntent());
        AppHost.idle(2000);
        assertEquals(GestureSelfUnlockActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The user leaves during the fade: the closed splash screen routes nowhere. */
    @Test
    public void closedDuringTheFadeOpensNothing() throws Exception {
        PrefsManager.getInstance().setBoolean("is_lock", false);
        // frames come as the clock moves, so the fade takes its 1.5 s
        ShadowChoreographer.setPaused(true);
        // buildActivity(...).setup() runs create, start and resume. The controller is kept so the
        // screen can be driven through pause, stop and destroy by hand.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup();
        // 500 ms is a third of the 1.5 s fade, so the routing has not fired yet when the screen is
        // closed.
        AppHost.idle(500);
        splash.pause().stop().destroy();
        // The clock moves well past the end of the fade. Any start still pending from the
        // destroyed screen would be queued by now, and the null check rules that out.
        AppHost.idle(2000);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    /** First run offline: the no-internet dialog; a connection coming back closes it. */
    @Test
    public void firstRunOfflineShowsNoInternetDialog() throws Exception {
        AppHost.grantUsageAccess();
        AppHost.grantOverlay();
        // is_lock stays unset, so this is a first run. Offline, it shows the dialog instead of
        // routing.
        setOnline(false);

        Activity splash = AppHost.start(launcherIntent());
        // 1600 ms is just past the 1.5 s fade, enough for the dialog to appear.
        AppHost.idle(1600);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof NoInternetDialog);
        assertTrue(dialog.isShowing());
        assertTrue(AppHost.texts(splash).contains(splash.getString(R.string.core_no_internet)));

        // setOnline only changes the shadow's state. The CONNECTIVITY_ACTION broadcast is what
        // reaches the dialog, and the short idle delivers it.
        setOnline(true);
        AppHost.app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.idle(100);
        assertFalse(dialog.isShowing());
    }

    /**
     * Uses the same action, category and explicit component as a home-screen launch. It is
     * package-private so other tests can reuse it.
     */
    static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(AppHost.PACKAGE, SplashActivity.class.getName());
    }

    /**
     * Pops every queued service intent off the application's shadow and returns their class names
     * in start order. The queue is left empty, so a second call sees only later starts.
     */
    private static List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    /**
     * true installs a connected Wi-Fi NetworkInfo as the active network. false sets it to null,
     * which ConnectivityManager reports as no connection.
     */
    private static void setOnline(boolean online) {
        ConnectivityManager connectivity = (ConnectivityManager) AppHost.app()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }
}

/*
 * Runs as an accessibility service that watches foreground window changes and brings up an unlock
 * screen over apps that AppLockManager reports as locked. onAccessibilityEvent filters out events
 * with no package, events that are not window-state changes, and events from system UI, the
 * "android" package and the keyboard, then passes the rest to handlePackage. handlePackage tracks
 * currentPackage and clears its lock once another package appears. A screen-state receiver
 * registered in onCreate and removed in onDestroy records the last unlocked app and may clear its
 * lock on screen off.
 */
package com.priritix.applock;

import android.accessibilityservice.AccessibilityService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityWindowInfo;

import androidx.annotation.NonNull;

import com.priritix.applock.activities.lock.GestureUnlockActivity;
import com.priritix.applock.activities.lock.GestureUnlockAppWiseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.receiver.LockRestarterBroadcastReceiver;
import com.priritix.applock.utils.NotificationHelper;
import com.priritix.applock.utils.PrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LockAccessibilityService extends AccessibilityService {
    private String TAG = "applockaccessibility";
    private String lastApp = "";
    private long lastTime = 0;
    public static boolean lockEnabled;
    public static final String ACTION_UNLOCK = "UNLOCK_ACTION";
    public static final String KEY_LAST_APP = "LOCK_SERVICE_LASTAPP";
    public static final String KEY_LAST_TIME = "LOCK_SERVICE_LASTTIME";
    /**
     * Holds the last package for which the lock screen was shown; it is the package whose lock
     * gets cleared when the user moves elsewhere.
     */
    public String currentPackage;
    public String lastKnownPackage;
    private AppLockManager lockManager;
    private boolean lockState = false;
    public boolean serviceRunning = false;
    ScreenStateReceiver screenReceiver;
    @NonNull
    private List<String> getHomeLauncherPackages() {
        List<String> packages = new ArrayList<String>();
        PackageManager pm = this.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            packages.add(resolveInfo.activityInfo.packageName);

        }
        return packages;
    }

    private void handlePackage(String packageName) {
        Log.e(TAG,  packageName);
        // The app's own package is excluded so that its own screens never trigger a lock.
        if (lockManager.isLocked(packageName) &&
                !packageName.equals(this.getPackageName()) ) {
            // The previous package's lock is cleared before it is replaced; moving from locked A
            // to locked B clears A and shows the screen for B.
            lockManager.clearLock(this.currentPackage);
            this.currentPackage = packageName;
            showLockScreen(packageName);
        } else {
            // currentPackage is not updated in this branch: moving from locked A to unlocked B
            // clears A and leaves currentPackage as A.
            if ( !this.currentPackage.equals(packageName)) {
                lockManager.clearLock(this.currentPackage);
            }
        }
    }

    private boolean scanWindows(AccessibilityEvent event) {
        List<AccessibilityWindowInfo> windows = getWindows();
        for (AccessibilityWindowInfo info : windows) {
            info.getId();
            event.getWindowId();
        }
        // The loop reads ids but keeps no result, and the method returns true for any input, so
        // the scanWindows term in shouldIgnoreEvent never marks an event as ignored.
        return true;
    }

    // Ignores empty packages, non window-state events, system UI and the default input method.
    private final boolean shouldIgnoreEvent(AccessibilityEvent event, String packageName) {
        boolean ignoreEvent = packageName.isEmpty();
        ignoreEvent |= event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        ignoreEvent |= ! scanWindows(event);
        ignoreEvent |= "android".equals(packageName);
        // The pattern covers both com.android.systemui and com.google.android.systemui.
        ignoreEvent |= packageName.matches("com\\.(google\\.)?android\\.systemui");
        String defaultInputMethod = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The setting holds the keyboard as a flattened component name, a package followed by a
        // slash and a class. A prefix match on the package therefore catches the keyboard's own
        // windows.
        ignoreEvent |= defaultInputMethod.startsWith(packageName);
        return ignoreEvent;
    }

    private boolean isOwnPackage(String packageName) {
        return packageName.equals("com.priritix.applock");
    }

    private void showLockScreen(String pkgName) {
        Intent intent;

        int intentFlags;
        // Packages recorded in AppDatabaseHelper get the app-wise unlock screen, and all others
        // get the general one. Both paths first finish the app's tracked activities through
        // closeActivities.
        if (new AppDatabaseHelper(getApplicationContext()).hasLockedPackage(pkgName)) {
            LockApplication.getInstance().closeActivities();
            intent = new Intent(this, GestureUnlockAppWiseActivity.class);
            intent.putExtra("lock_package_name", pkgName);
            intent.putExtra("lock_from", "lock_from_finish");

            // setFlags replaces any existing flags. FLAG_ACTIVITY_NEW_TASK is set in both branches
            // because a service is not an activity context.
            intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK;
        } else {
            LockApplication.getInstance().closeActivities();
            intent = new Intent(this, GestureUnlockActivity.class);
            intent.putExtra("lock_package_name", pkgName);
            intent.putExtra("lock_from", "lock_from_finish");

            intentFlags = Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_FROM_BACKGROUND;
        }

        intent.setFlags(intentFlags);
        startActivity(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        CharSequence packageName = event.getPackageName();
        // An event may carry no package; it is then ignored like an empty one.
        String packName = packageName == null ? "" : packageName.toString();
        if(shouldIgnoreEvent(event, packName)) {
            // An ignored event still clears the lock on currentPackage, for example when a system
            // UI window appears over a locked app.
            lockManager.clearLock(this.currentPackage);
            return;
        }
        Log.e(TAG, "Window state changed: $packageName");
        // Catching Throwable stops an exception in handlePackage from leaving the callback and
        // taking down the service's process.
        try {
            handlePackage(packName);
        } catch(Throwable ex) {
            Log.e(TAG, "Error in handling event", ex);
        }
    }

    @Override
    public void onInterrupt() { }
        Timer timer = new Timer();

    @Override
    public void onCreate(){
        super.onCreate();
        lockState = PrefsManager.getInstance().getBoolean("app_lock_state");
        lockManager = new AppLockManager(this);
        screenReceiver = new ScreenStateReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(ACTION_UNLOCK);
        // From API 33 the receiver is registered as not exported, so the custom UNLOCK_ACTION is
        // delivered only when the app itself sends it; system screen broadcasts still arrive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(screenReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(screenReceiver, intentFilter);
        }

        serviceRunning = true;
    }

    @Override
    public void  onDestroy() {
        super.onDestroy();
        serviceRunning = false;
        timer.cancel();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.cancelForegroundNotification(this);
        }
        // The preference is read again here, so a change made while the service ran decides
        // whether the restarter broadcast is sent.
        lockState = PrefsManager.getInstance().getBoolean("app_lock_state");
        if (lockState) {
            Intent brIntent = new Intent(this,
                    LockRestarterBroadcastReceiver.class);
            brIntent.putExtra("type", "lockservice");
            sendBroadcast(brIntent);
        }
        unregisterReceiver(screenReceiver);
    }

    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            String action = intent.getAction();
            boolean isLockAutoScreen = PrefsManager.getInstance().getBoolean("lock_auto_screen",
                    false);
            boolean isLockAutoScreenTime = PrefsManager.getInstance().getBoolean(
                    "lock_auto_screen_time", false);
            switch (action) {
                case ACTION_UNLOCK:
                    lastApp = intent.getStringExtra(KEY_LAST_APP);
                    // If the extra is missing, the previous lastTime is kept.
                    lastTime = intent.getLongExtra(KEY_LAST_TIME, lastTime);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    // Each screen-off records the current time in preferences before the auto-lock
                    // check runs.
                    PrefsManager.getInstance().putLong("lock_curr_milliseconds",
                            System.currentTimeMillis());
                    // The lock on lastApp is cleared only when all four hold: auto-lock on screen
                    // off is on, its timed variant is off, a last loaded package name is stored,
                    // and lockEnabled is set. ACTION_SCREEN_ON matches no case and does nothing.
                    if (!isLockAutoScreenTime && isLockAutoScreen &&
                            !TextUtils.isEmpty( PrefsManager.getInstance().getString(
                                    "last_load_package_name", "")) && lockEnabled) {
                        lockManager.clearLock(lastApp);
                    }
                    break;
            }
        }
    }
}

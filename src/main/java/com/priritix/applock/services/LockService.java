package com.priritix.applock.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureUnlockActivity;
import com.priritix.applock.activities.lock.GestureUnlockAppWiseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.receiver.LockRestarterBroadcastReceiver;
import com.priritix.applock.utils.NotificationHelper;
import com.priritix.applock.utils.PrefsManager;

/**
 * The lock engine: polls the usage stats for the app in front and covers a locked one with its
 * lock screen, by the rules of LockAccessibilityService. With a re-lock delay
 * ("lock_auto_screen_time") an opened app stays open for "lock_apart_milliseconds" after
 * "lock_curr_milliseconds"; with "lock_auto_screen" the screen going off locks it.
 */
public class LockService extends Service {
    static final long CHECK_INTERVAL = 500;
    final Handler handler = new Handler(Looper.getMainLooper());
    final ForegroundCheckRunnable checker = new ForegroundCheckRunnable(this);
    AppLockManager lockManager;
    private ScreenStateReceiver screenReceiver;
    /**
     * The app last reported in front, the one last handled, and the locked one last shown a lock
     * screen (LockAccessibilityService's currentPackage).
     */
    private String foregroundPackage;
    String checkedPackage;
    private String currentPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        lockManager = new AppLockManager(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.startForegroundNotification(this, getString(R.string.lock_service_title),
                    getString(R.string.lock_service_description));
        }
        screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
        handler.post(checker);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Reads the last app moved to the front in the past minute and handles it if it changed.
     */
    void checkForeground() {
        UsageStatsManager usageStats = (UsageStatsManager) getSystemService(USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usageStats.queryEvents(now - 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foregroundPackage = event.getPackageName();
            }
        }
        if (foregroundPackage != null && !foregroundPackage.equals(checkedPackage)) {
            checkedPackage = foregroundPackage;
            handlePackage(foregroundPackage);
        }
    }

    private void handlePackage(String packageName) {
        PrefsManager prefs = PrefsManager.getInstance();
        boolean timedLock = prefs.getBoolean("lock_auto_screen_time", false);
        String lastUnlocked = prefs.getString("last_load_package_name", "");
        // Only the app unlocked last keeps its opening, and only for the delay.
        if (timedLock && (!packageName.equals(lastUnlocked) || System.currentTimeMillis()
                - prefs.getLong("lock_curr_milliseconds") >= prefs.getLong("lock_apart_milliseconds"))) {
            lockManager.clearLock(packageName);
        }
        // With a re-lock delay the last opened app keeps its opening when left.
        boolean keepCurrent = timedLock && lastUnlocked.equals(currentPackage);
        if (lockManager.isLocked(packageName) && !packageName.equals(getPackageName())) {
            if (!keepCurrent) {
                lockManager.clearLock(currentPackage);
            }
            currentPackage = packageName;
            showLockScreen(packageName);
        } else if (currentPackage != null && !currentPackage.equals(packageName) && !keepCurrent) {
            lockManager.clearLock(currentPackage);
        }
    }

    /**
     * An app with its own lock (Locked_app_table) gets GestureUnlockAppWiseActivity, any other
     * GestureUnlockActivity.
     */
    private void showLockScreen(String packageName) {
        LockApplication.getInstance().closeActivities();
        Intent intent;
        if (new AppDatabaseHelper(getApplicationContext()).hasLockedPackage(packageName)) {
            intent = new Intent(this, GestureUnlockAppWiseActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(this, GestureUnlockActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                    | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_NO_ANIMATION
                    | Intent.FLAG_FROM_BACKGROUND);
        }
        intent.putExtra("lock_package_name", packageName);
        intent.putExtra("lock_from", "lock_from_finish");
        startActivity(intent);
    }

    /**
     * Screen off: the time is kept for the re-lock delay, and with "lock_auto_screen" and no delay
     * the last opened app is locked. The app in front is handled again when the screen comes on.
     */
    void onScreenOff() {
        PrefsManager prefs = PrefsManager.getInstance();
        prefs.putLong("lock_curr_milliseconds", System.currentTimeMillis());
        String lastUnlocked = prefs.getString("last_load_package_name", "");
        if (prefs.getBoolean("lock_auto_screen", false) && !prefs.getBoolean("lock_auto_screen_time", false)
                && !TextUtils.isEmpty(lastUnlocked)) {
            lockManager.clearLock(lastUnlocked);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(checker);
        unregisterReceiver(screenReceiver);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationHelper.cancelForegroundNotification(this);
        }
        // As LockAccessibilityService: while the app lock is on, the service is started again.
        if (PrefsManager.getInstance().getBoolean("app_lock_state")) {
            Intent intent = new Intent(this, LockRestarterBroadcastReceiver.class);
            intent.putExtra("type", "lockservice");
            sendBroadcast(intent);
        }
    }
}

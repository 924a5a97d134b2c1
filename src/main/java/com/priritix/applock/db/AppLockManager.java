package com.priritix.applock.db;

import android.content.Context;
import android.database.Cursor;

import com.priritix.applock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lock state of the installed apps, kept in AppDatabaseHelper's app_lock_table. A locked app
 * that was just unlocked on its lock screen stays open (markUnlocked) until the lock engine
 * re-locks it (clearLock); that state lives for the process and is shared by every instance.
 */
public class AppLockManager {
    private static final Set<String> unlockedPackages = Collections.synchronizedSet(new HashSet<String>());
    private final AppDatabaseHelper database;

    public AppLockManager(Context context) {
        this.database = new AppDatabaseHelper(context);
    }

    /**
     * Locked in the store and not opened since by markUnlocked.
     */
    public boolean isLocked(String packageName) {
        if (unlockedPackages.contains(packageName)) {
            return false;
        }
        Cursor cursor = database.getWritableDatabase().rawQuery(
                "select lock_status from app_lock_table where package_name = ?", new String[]{packageName});
        boolean locked = cursor.moveToFirst() && cursor.getInt(0) == 1;
        cursor.close();
        return locked;
    }

    public void lockApp(String packageName) {
        database.updateLockStatus(packageName, true);
    }

    public void unlockApp(String packageName) {
        database.updateLockStatus(packageName, false);
    }

    public void updateLockState(String packageName, boolean locked) {
        database.updateLockStatus(packageName, locked);
    }

    /**
     * Opens a locked app after a successful unlock.
     */
    public void markUnlocked(String packageName) {
        unlockedPackages.add(packageName);
    }

    /**
     * Ends the opening granted by markUnlocked, so the app is locked again.
     */
    public void clearLock(String packageName) {
        unlockedPackages.remove(packageName);
    }

    /**
     * Every stored app, locked ones first, each group by name. appInfo stays null until the
     * package is resolved.
     */
    public List<CommLockInfo> getAllAppLockInfos() {
        return query(null, null);
    }

    public List<CommLockInfo> getAllApps() {
        return getAllAppLockInfos();
    }

    /**
     * The stored apps whose name or package name contains the text, sorted as getAllAppLockInfos.
     */
    public List<CommLockInfo> getAppLockInfos(String text) {
        String like = "%" + text + "%";
        return query("where app_name like ? or package_name like ?", new String[]{like, like});
    }

    private List<CommLockInfo> query(String where, String[] args) {
        List<CommLockInfo> list = new ArrayList<>();
        Cursor cursor = database.getWritableDatabase().rawQuery(
                "select package_name, app_name, lock_status, system_app from app_lock_table "
                        + (where == null ? "" : where) + " order by app_name collate nocase", args);
        while (cursor.moveToNext()) {
            CommLockInfo info = new CommLockInfo(cursor.getString(0), cursor.getString(1), cursor.getInt(2), null);
            info.setSysApp(cursor.getInt(3) == 1);
            list.add(info);
        }
        cursor.close();
        Collections.sort(list, new LockInfoComparator(this));
        return list;
    }
}

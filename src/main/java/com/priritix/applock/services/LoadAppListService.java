package com.priritix.applock.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Adds every installed app that has a launcher icon and is not yet in the lock store, unlocked.
 * Started by the splash screen on each start, so apps installed since are picked up.
 */
public class LoadAppListService extends IntentService {

    public LoadAppListService() {
        super("LoadAppListService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        PackageManager packageManager = getPackageManager();
        // App Lock itself is not listed: its own lock is the one asked for at start.
        Set<String> stored = new HashSet<>();
        stored.add(getPackageName());
        for (CommLockInfo info : new AppLockManager(this).getAllAppLockInfos()) {
            stored.add(info.getPackageName());
        }
        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<CommLockInfo> newApps = new ArrayList<>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(launcherIntent, 0)) {
            ApplicationInfo appInfo = resolveInfo.activityInfo.applicationInfo;
            // stored also takes in the packages added in this pass: one row per package.
            if (stored.add(appInfo.packageName)) {
                CommLockInfo info = new CommLockInfo(appInfo.packageName,
                        String.valueOf(packageManager.getApplicationLabel(appInfo)), 0, appInfo);
                info.setSysApp((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
                newApps.add(info);
            }
        }
        new AppDatabaseHelper(this).saveAppLockInfos(newApps);
    }
}

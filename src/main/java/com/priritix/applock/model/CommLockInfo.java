package com.priritix.applock.model;

import android.content.pm.ApplicationInfo;

/**
 * One row of the lock store: an installed app and whether it is locked. appInfo, sysApp and
 * topTitle are filled in when the package is resolved (AppListPresenterImpl).
 */
public class CommLockInfo {
    private String packageName;
    private String appName;
    private boolean locked;
    private boolean sysApp;
    private String topTitle;
    private ApplicationInfo appInfo;

    /**
     * lockStatus is the stored lock_status: 1 locked, 0 unlocked.
     */
    public CommLockInfo(String packageName, String appName, int lockStatus, ApplicationInfo appInfo) {
        this.packageName = packageName;
        this.appName = appName;
        this.locked = lockStatus == 1;
        this.appInfo = appInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * The favourite apps are the locked ones: their count is what the presenter stores as
     * "lock_faviter_num".
     */
    public boolean isFaviterApp() {
        return locked;
    }

    public boolean isSysApp() {
        return sysApp;
    }

    public void setSysApp(boolean sysApp) {
        this.sysApp = sysApp;
    }

    public void setTopTitle(String topTitle) {
        this.topTitle = topTitle;
    }

    public ApplicationInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }
}

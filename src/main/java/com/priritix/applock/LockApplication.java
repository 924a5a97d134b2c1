/*
 * Application subclass that sets up push notifications, the downloader, ads and preferences at
 * startup, and exposes itself through a static getInstance. It keeps process-wide static state:
 * temporary file name maps, selfie and vault item lists, and a registry of open BaseActivity
 * instances. Activities join and leave the registry through addActivity and removeActivity, and
 * closeActivities finishes every registered one except the gesture unlock screen.
 */
package com.priritix.applock;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;

import com.priritix.applock.OneSignalNotification.CustomKeyNotificationHandler;
import com.priritix.applock.activities.lock.GestureUnlockActivity;
import com.priritix.applock.activities.vaults.PhotoVault.VaultItem;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.model.SelfieItem;
import com.priritix.applock.utils.ConnectivityReceiver;
import com.priritix.applock.utils.PrefsManager;
import com.google.android.gms.ads.MobileAds;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePalApplication;

public class LockApplication extends LitePalApplication {
    public static HashMap<String, String> imageTempNames = new HashMap<>();
    public static HashMap<String, String> videoTempNames = new HashMap<>();
    public static ArrayList<SelfieItem> selfies;
    private static LockApplication instance;
    public static ArrayList<VaultItem> vaultItems;
    public static boolean appLockEnabled;
    /**
     * Assigned in onCreate, so addActivity, removeActivity and closeActivities rely on onCreate
     * having run.
     */
    private static List<BaseActivity> activities;
    private ConnectivityReceiver connectivityReceiver;

    public static LockApplication getInstance() {
        return instance;
    }

    private boolean isGestureActivity(BaseActivity activity) {
        return activity instanceof GestureUnlockActivity;
    }

    public void closeActivities() {

        try {
            for (BaseActivity activity : activities) {
                if (activity != null) {
                    // GestureUnlockActivity instances are skipped, so a general unlock screen that
                    // is already showing stays open when LockAccessibilityService calls this.
                    if (!isGestureActivity(activity)) {
                        activity.finishActivity();
                    }
                }
            }
            // The whole list is cleared afterwards, so skipped gesture activities are no longer
            // tracked either.
            activities.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addActivity(BaseActivity activity) {
        activities.add(activity);
    }

    public void removeActivity(BaseActivity activity) {
        activities.remove(activity);
    }

    public void registerConnectivityReceiver() {
        // Both branches register the same receiver for CONNECTIVITY_ACTION; below API 23 nothing
        // is registered.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            registerReceiver(connectivityReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(false)
                .setNotificationReceivedHandler(new CustomKeyNotificationHandler())
                .init();
        // instance must be set before PrefsManager.init, which receives it as its argument.
        instance = this;
        PRDownloader.initialize(this, PRDownloaderConfig.newBuilder().setDatabaseEnabled(true).build());
        // The receiver is only created here; it is registered later, when
        // registerConnectivityReceiver is called.
        connectivityReceiver = new ConnectivityReceiver();
        MobileAds.initialize(this, new AdsInitListener(this));

        PrefsManager.getInstance().init(instance);
        activities =  new ArrayList<BaseActivity>();
    }
}

/*
 * Receives in-app update results for the splash screen. Errors are logged, and each status sets
 * updateAvailable to whether an update exists. A downloaded update also sets the flag and asks the
 * manager to complete installation.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.InAppUpdateStatus;

class UpdateListener implements InAppUpdateManager.InAppUpdateHandler {

    final SplashActivity activity;

    UpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInAppUpdateError(int code, Throwable throwable) {
            Log.e(SplashActivity.TAG, "code: " + code, throwable);
    }

    @Override
    public void onInAppUpdateStatus(InAppUpdateStatus appUpdateStatus) {


        if (appUpdateStatus.isUpdateAvailable()) {

            activity.updateAvailable = true;
        }  else {
            activity.updateAvailable = false;
        }

        // This is checked after the first branch, so a downloaded update leaves updateAvailable
        // true even if isUpdateAvailable reported false.
        if (appUpdateStatus.isDownloaded()){

            activity.updateAvailable = true;
            activity.updateManager.completeUpdate();
        }
    }
}

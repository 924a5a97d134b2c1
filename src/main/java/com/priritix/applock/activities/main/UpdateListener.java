package com.priritix.applock.activities.main;

import android.util.Log;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;
import eu.dkaratzas.android.inapp.update.g_2;

class UpdateListener implements InAppUpdateManager.a_2 {

    final SplashActivity activity;

    UpdateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int code, Throwable throwable) {
            Log.e(SplashActivity.TAG, "code: " + code, throwable);
    }

    @Override
    public void a(g_2 appUpdateStatus) {


        if (appUpdateStatus.e()) {

            activity.updateAvailable = true;
        }  else {
            activity.updateAvailable = false;
        }

        if (appUpdateStatus.b()){

            activity.updateAvailable = true;
            activity.updateManager.b();
        }
    }
}

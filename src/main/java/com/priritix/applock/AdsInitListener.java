/*
 * Serves as the completion callback passed to MobileAds.initialize in LockApplication.onCreate.
 * When initialization finishes, it only writes a log line and does not read the status.
 */
package com.priritix.applock;

import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitListener implements OnInitializationCompleteListener {
    final LockApplication application;

    AdsInitListener(LockApplication application) {
        this.application = application;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        Log.e("Ads", "onInitializationComplete");
    }
}

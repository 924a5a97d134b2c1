/*
 * When the overlay-permission dialog's button is tapped, this opens the overlay settings for this
 * app. SplashActivity then receives the result under its own request code and can check again.
 */
package com.priritix.applock.activities.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.priritix.applock.widget.SystemAlertDialog;

/**
 * Opens the "draw over other apps" setting for this app; onActivityResult (request 2) checks again.
 */
class SystemAlertListener implements SystemAlertDialog.SystemAlertCallback {

    final SplashActivity activity;

    SystemAlertListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlertPermissionClick() {
        // The overlay settings screen is opened only on API 23 (M) and later; on earlier versions
        // the tap does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI opens this app's own entry instead of the full list of apps.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, SplashActivity.SYSTEM_ALERT_REQUEST_CODE);
        }
    }
}

/*
 * When the user agrees in the usage access dialog, this opens the system usage access settings and
 * waits for a result. SplashActivity.onActivityResult then checks the permissions again on return.
 */
package com.priritix.applock.activities.main;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.priritix.applock.widget.PermissionDialog;

class UsageAccessListener implements PermissionDialog.PermissionDialogCallback {

    final SplashActivity activity;

    UsageAccessListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionGranted() {
        // Below Lollipop, where that settings action does not exist, nothing is started.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            activity.startActivityForResult(intent, SplashActivity.USAGE_ACCESS_REQUEST_CODE);
        }
    }
}

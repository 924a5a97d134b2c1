/*
 * Opens the system app-details settings page for this app's own package when a dialog button is
 * pressed. The result returns to MainActivity under SETTINGS_REQUEST_CODE.
 */
package com.priritix.applock.activities.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class AppSettingsClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    AppSettingsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.activity.getPackageName())), MainActivity.SETTINGS_REQUEST_CODE);
    }
}

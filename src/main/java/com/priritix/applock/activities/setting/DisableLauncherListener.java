/*
 * Confirm handler for the hide-launcher warning: it shows the shared progress dialog, disables the
 * launcher component and schedules RestoreSwitchTask to close that dialog and resync the switch.
 */
package com.priritix.applock.activities.setting;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;

class DisableLauncherListener implements DialogInterface.OnClickListener {
    final LockSettingActivity activity;

    DisableLauncherListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which) {
        this.activity.progressDialog.show();
        // Posted before the disable call; after 10000 ms (10 s) RestoreSwitchTask runs on this
        // thread's looper.
        new Handler().postDelayed(new RestoreSwitchTask(this), 10000);
        this.activity.getPackageManager().setComponentEnabledSetting(LockSettingActivity.LAUNCHER_COMPONENT, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);


    }
}

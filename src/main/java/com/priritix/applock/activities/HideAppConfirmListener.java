/*
 * OK handler of the hide warning. It shows the progress dialog and disables the Launcher component
 * without killing the process. It then schedules HideAppDialogDelayedRunnable to close the screen
 * after 10 * 1000 ms, that is, ten seconds.
 */
package com.priritix.applock.activities;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;

class HideAppConfirmListener implements DialogInterface.OnClickListener {

    final HideAppActivity activity;

    HideAppConfirmListener(HideAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.show();
        new Handler().postDelayed(new HideAppDialogDelayedRunnable(this), 10 * 1000);

        activity.getPackageManager().setComponentEnabledSetting(HideAppActivity.launcherComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }
}

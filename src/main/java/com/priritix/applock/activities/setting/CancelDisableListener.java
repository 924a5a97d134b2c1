/*
 * Cancel handler for the hide-launcher warning: it dismisses the shared progress dialog and sets
 * hideAppSwitch from the launcher component's real state, checked only when that component is
 * disabled.
 */
package com.priritix.applock.activities.setting;

import android.content.DialogInterface;

class CancelDisableListener implements DialogInterface.OnClickListener {
    final LockSettingActivity activity;

    CancelDisableListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.progressDialog.dismiss();
        if (activity.isLauncherEnabled()) {
            activity.hideAppSwitch.setChecked(false);
        } else {
            activity.hideAppSwitch.setChecked(true);
        }
    }
}

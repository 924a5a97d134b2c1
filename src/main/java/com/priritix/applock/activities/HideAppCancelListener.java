/*
 * Cancel handler of the hide warning. It dismisses the progress dialog and sets the switch back to
 * the launcher state, which is unchanged, so the switch ends up unchecked while the app is still
 * shown.
 */
package com.priritix.applock.activities;

import android.content.DialogInterface;

class HideAppCancelListener implements DialogInterface.OnClickListener {

    final HideAppActivity activity;

    HideAppCancelListener(HideAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog.dismiss();
        if (activity.isLauncherShown()) {
            activity.hideSwitch.setChecked(false);
        } else {
            activity.hideSwitch.setChecked(true);
        }
    }
}

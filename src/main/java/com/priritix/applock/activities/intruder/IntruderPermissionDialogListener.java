/*
 * Button handler for the selfie settings permission dialog: either the positive or the negative
 * button calls proceedIfGranted, and any other button value is ignored.
 */
package com.priritix.applock.activities.intruder;

import android.content.DialogInterface;

class IntruderPermissionDialogListener implements DialogInterface.OnClickListener {
    final IntruderSelfieSettingActivity activity;
    IntruderPermissionDialogListener(IntruderSelfieSettingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
            activity.proceedIfGranted();
        }
    }
}

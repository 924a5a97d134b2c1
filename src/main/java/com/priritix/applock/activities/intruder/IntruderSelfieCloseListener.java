/*
 * Dialog button handler that closes the selfie settings screen by finishing its activity when the
 * button is tapped.
 */
package com.priritix.applock.activities.intruder;

import android.content.DialogInterface;

class IntruderSelfieCloseListener implements DialogInterface.OnClickListener {
    final IntruderSelfieSettingActivity activity;
    IntruderSelfieCloseListener(IntruderSelfieSettingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}

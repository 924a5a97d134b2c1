/*
 * Handles a pick in the chance dialog by closing it, saving the picked index, and showing the
 * matching option text.
 */
package com.priritix.applock.activities.intruder;

import android.content.DialogInterface;

class IntruderChanceDialogListener implements DialogInterface.OnClickListener {
    final IntruderSelfieSettingActivity activity;
    IntruderChanceDialogListener(IntruderSelfieSettingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // which is the item's zero-based index into chanceOptions, so picking the first option
        // stores 0 and shows chanceOptions[0].
        activity.appPrefs.putInt("chance_allowed",which);
        activity.chanceText.setText(activity.chanceOptions[which]);
    }
}

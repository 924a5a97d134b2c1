package com.priritix.applock.activities.intruder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class IntruderAppSettingsListener implements DialogInterface.OnClickListener {
    final IntruderSelfieSettingActivity activity;
    IntruderAppSettingsListener(IntruderSelfieSettingActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Opens this app's system settings page; the result returns with SETTINGS_REQUEST_CODE,
        // which the activity's handler matches.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + activity.getPackageName())), IntruderSelfieSettingActivity.SETTINGS_REQUEST_CODE);
    }
}

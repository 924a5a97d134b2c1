package com.priritix.applock.activities.setting;

import com.priritix.applock.base.AppConstants;

class PathSelectedListener implements c.e.a.g_2.e_2 {
    final LockSettingActivity activity;

    PathSelectedListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * The stored path always ends in "/". For example, /sdcard/Pics becomes /sdcard/Pics/ in both
     * the label and AppConstants.dcimDir.
     */
    @Override
    public void a(String path) {
        this.activity.pathText.setText(path+"/");
        AppConstants.dcimDir=path+"/";
    }
}

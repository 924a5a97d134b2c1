/*
 * Single-selection callback for the folder picker: the chosen directory gets a trailing slash and
 * goes to both pathText and the static AppConstants.dcimDir, so "/sdcard/Lock" becomes
 * "/sdcard/Lock/".
 */
package com.priritix.applock.activities.setting;

import com.codekidlabs.storagechooser.StorageChooser;

import com.priritix.applock.base.AppConstants;

class PathSelectedListener implements StorageChooser.OnSelectListener {
    final LockSettingActivity activity;

    PathSelectedListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(String path) {
        this.activity.pathText.setText(path+"/");
        AppConstants.dcimDir=path+"/";
    }
}

/*
 * Multiple-selection callback attached to each folder picker built in LockSettingActivity.onClick;
 * onDone walks the returned paths and changes no state.
 */
package com.priritix.applock.activities.setting;

import com.codekidlabs.storagechooser.StorageChooser;

import java.util.ArrayList;

class FilesSelectedListener implements StorageChooser.OnMultipleSelectListener {
    final LockSettingActivity activity;

    FilesSelectedListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(ArrayList<String> paths) {
        for (String path : paths) { }
    }
}

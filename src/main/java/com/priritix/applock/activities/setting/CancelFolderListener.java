/*
 * Cancel callback for the folder picker; onCancel does nothing, so pathText and
 * AppConstants.dcimDir keep their previous values.
 */
package com.priritix.applock.activities.setting;

import com.codekidlabs.storagechooser.StorageChooser;

class CancelFolderListener implements StorageChooser.OnCancelListener {
    final LockSettingActivity activity;

    CancelFolderListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}

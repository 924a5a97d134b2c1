package com.priritix.applock.activities.setting;

/**
 * Cancelling the picker leaves pathText and AppConstants.dcimDir unchanged.
 */
class CancelFolderListener implements c.e.a.g_2.c_2 {
    final LockSettingActivity activity;

    CancelFolderListener(LockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
    }
}

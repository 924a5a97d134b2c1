package com.priritix.applock.activities.Backup_Restore;

/**
 * On the restore button, asks the activity to show its restore dialog.
 */
class ShowRestoreDialogCallback implements BackupAndRestoreActivity.RestoreCallback {
    final BackupAndRestoreActivity activity;

    ShowRestoreDialogCallback(BackupAndRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRestoreClicked() {
        activity.showRestoreDialog();
    }
}

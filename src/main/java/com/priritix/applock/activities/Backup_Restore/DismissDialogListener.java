/*
 * Dialog button listener that closes whichever dialog reports the click, for every button value,
 * and does nothing else.
 */
package com.priritix.applock.activities.Backup_Restore;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
    final BackupAndRestoreActivity activity;

    DismissDialogListener(BackupAndRestoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

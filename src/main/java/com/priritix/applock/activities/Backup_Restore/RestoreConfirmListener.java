/*
 * Positive button handler of the restore dialog. For each media type the user ticked, it starts
 * one restore-service request per listed file, then dismisses the dialog. The multi-choice
 * listener sets the two flags on the activity before this click; if neither is ticked, only the
 * dismiss happens.
 */
package com.priritix.applock.activities.Backup_Restore;

import android.content.DialogInterface;
import android.content.Intent;

import java.io.File;

class RestoreConfirmListener implements android.content.DialogInterface.OnClickListener {
    final BackupAndRestoreActivity activity;
    final File[] imageFiles;
    final File[] videoFiles;

    RestoreConfirmListener(BackupAndRestoreActivity activity, File[] imageFiles, File[] videoFiles) {
        this.activity = activity;
        this.imageFiles = imageFiles;
        this.videoFiles = videoFiles;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        android.util.Log.e("dataondone", activity.restoreVideos + "   " + activity.restoreImages);
        if (activity.restoreImages) {
            for (File file : imageFiles) {
                // A thumbnail row keyed by the file name marks the file as already restored, since
                // VideoRestoreService inserts one under this name after decrypting. Such files are
                // skipped, so pressing restore twice does not queue them again.
                if (!activity.database.hasThumbnail(file.getName())) {
                    Intent intent = new Intent(activity, ImageRestoreService.class);
                    intent.putExtra("path", file.getName());
                    // API 26 needs startForegroundService for these starts. ImageRestoreService
                    // meets this by calling startForeground in onCreate.
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        activity.startForegroundService(intent);
                    } else {
                        activity.startService(intent);
                    }
                }
            }

        }
        if (activity.restoreVideos) {
            for (File file : videoFiles) {
                if (!activity.database.hasThumbnail(file.getName())) {
                    Intent intent = new Intent(activity, VideoRestoreService.class);
                    // Only the bare name is passed; VideoRestoreService prefixes the large-data
                    // directory itself when reading.
                    intent.putExtra("path", file.getName());
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        activity.startForegroundService(intent);
                    } else {
                        activity.startService(intent);
                    }
                }
            }

        }
        dialog.dismiss();
    }
}

/*
 * Handles confirmation of the restore dialog, acting only on the Video and don't-ask flags. If
 * Video was checked, it shows a non-cancelable horizontal progress dialog sized to the file count
 * and starts one VideoRestoreService per file that has no thumbnail record. It then saves the
 * don't-ask preference if that box was checked and dismisses the dialog. The progress dialog is
 * kept on the activity and is neither advanced nor closed here.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.priritix.applock.R;
import com.priritix.applock.activities.Backup_Restore.VideoRestoreService;

import java.io.File;

/**
 * Positive-button handler for the restore dialog; it acts on the flags VideoVaultOptionListener
 * set while the dialog was open.
 */
class SecureFilesClickListener implements DialogInterface.OnClickListener {

    final VideoVaultActivity activity;
    final File[] files;

    SecureFilesClickListener(VideoVaultActivity activity, File[] files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.restoreVideos) {
            activity.progressDialog = new ProgressDialog(activity, R.style.Theme_MyDialog);
            activity.progressDialog.setMax(files.length);
            activity.progressDialog.setMessage("Please wait, Securing Your Files...");
            activity.progressDialog.setTitle("Adding Files To Vault");
            activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            activity.progressDialog.setCancelable(false);
            activity.progressDialog.show();
            // Files with a thumbnail are skipped, so three files with one known start two
            // services; each intent carries just the file name under "path".
            for (File file : files) {
                if (!activity.database.hasThumbnail(file.getName())) {
                    Intent intent = new Intent(activity, VideoRestoreService.class);
                    intent.putExtra("path", file.getName());
                    // From Android O on, a service started from the app must go through
                    // startForegroundService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        activity.startForegroundService(intent);
                    } else {
                        activity.startService(intent);
                    }
                }
            }
        }

        if (activity.dontAskAgain) {
            activity.prefs.putBoolean("videobackupdontask", true);
        }
        dialog.dismiss();
    }
}

/*
 * Handles the confirm button of a dialog about vault files. If the activity's restoreImages flag
 * is set, it shows a non-cancelable horizontal progress dialog sized to the number of files. It
 * then starts one ImageRestoreService for each file whose name has no thumbnail in vaultStore.
 * Separately, if dontAskAgain is set, it stores "imagebackupdontask" as true. Both flags are
 * fields on the activity that must be set before the button is pressed.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

import com.priritix.applock.R;
import com.priritix.applock.activities.Backup_Restore.ImageRestoreService;

import java.io.File;

class AddFilesConfirmListener implements DialogInterface.OnClickListener {
   final PhotoVaultActivity activity;
   final File[] files;

   AddFilesConfirmListener(PhotoVaultActivity activity, File[] files) {
      this.activity = activity;
      this.files = files;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {

      if (activity.restoreImages) {

         activity.progressDialog = new ProgressDialog(activity,
                 R.style.Theme_MyDialog);
         activity.progressDialog.setMax(files.length);
         activity.progressDialog.setMessage("Please wait, Securing Your Files...");
         activity.progressDialog.setTitle("Adding Files To Vault");
         activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
         activity.progressDialog.setCancelable(false);
         activity.progressDialog.show();
         for (File file : files) {
            if (!activity.vaultStore.hasThumbnail(file.getName())) {
               Intent intent = new Intent(activity, ImageRestoreService.class);
               // The "path" extra carries only the file name, not a full path.
               intent.putExtra("path", file.getName());
               // From API 26 the service is started with startForegroundService, which obliges it
               // to call startForeground soon after it starts.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                  activity.startForegroundService(intent);
               } else {
                  activity.startService(intent);
               }
            }
         }
      }

      if (activity.dontAskAgain) {
         activity.preferenceHelper.putBoolean("imagebackupdontask", true);
      }
      // The dialog is dismissed whichever flags are set.
      dialog.dismiss();

   }
}

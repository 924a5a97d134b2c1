/*
 * Confirm handler for deleting the selection; it hands all work to the activity's
 * deleteSelectedFiles, whatever button index it receives.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;

class DeleteSelectedListener implements DialogInterface.OnClickListener {
   final PhotoVaultActivity activity;

   DeleteSelectedListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.deleteSelectedFiles();

   }
}

/*
 * Confirm handler for unhiding the selection; it hands all work to the activity's
 * decryptSelectedFiles, whatever button index it receives.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;

class UnhideSelectedListener implements DialogInterface.OnClickListener {
   final PhotoVaultActivity activity;

   UnhideSelectedListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }


   @Override
   public void onClick(DialogInterface dialog, int which) {
      activity.decryptSelectedFiles();
   }
}

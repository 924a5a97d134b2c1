package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;

/**
 * Maps checkbox labels to flags by exact text: "Image" sets restoreImages and "Don't ask again"
 * sets dontAskAgain. Other labels are ignored, and renaming an option string silently breaks the
 * mapping.
 */
class ImageAskChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
   final PhotoVaultActivity activity;
   final String[] options;

   ImageAskChoiceListener(PhotoVaultActivity activity, String[] options) {
      this.activity = activity;
      this.options = options;
   }

   @Override
   public void onClick(DialogInterface dialog, int which, boolean isChecked) {
      if (options[which].equals("Image"))
         activity.restoreImages = isChecked;
      if (options[which].equals("Don't ask again"))
         activity.dontAskAgain = isChecked;
   }
}

/*
 * Cancel handler for the delete confirmation. It leaves selection mode by reloading the static
 * imageItems list from vaultStore and clearing isSelectionMode. It then hides the delete,
 * select-all, unlock and deselect-all buttons and clears the adapter's selection. These are static
 * fields shared with PhotoVaultActivity and the other listeners.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

class DeleteCancelListener implements DialogInterface.OnClickListener {
   final PhotoVaultActivity activity;

   DeleteCancelListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      // Reload the images from the vaultStore
      PhotoVaultActivity.imageItems = new ArrayList<>();
      PhotoVaultActivity.imageItems = activity.vaultStore.getImageItems();
      PhotoVaultActivity.isSelectionMode = false;
      PhotoVaultActivity.deleteImageButton.setVisibility(View.GONE);
      PhotoVaultActivity.selectAllButton.setVisibility(View.GONE);
      PhotoVaultActivity.unlockFilesButton.setVisibility(View.GONE);
      PhotoVaultActivity.deselectAllButton.setVisibility(View.GONE);
      activity.imageAdapter.clearSelection();
   }
}

/*
 * Leaves selection mode the same way DeleteCancelListener does. It reloads the static imageItems
 * from vaultStore, clears isSelectionMode, hides the four bulk-action buttons and clears
 * imageAdapter's selection. This undoes the static state that ItemLongClickListener sets when
 * selection mode starts.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

class ExitSelectionModeListener implements DialogInterface.OnClickListener {
   final PhotoVaultActivity activity;

   ExitSelectionModeListener(PhotoVaultActivity activity) {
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
      PhotoVaultActivity.deselectAllButton.setVisibility(View.GONE);
      PhotoVaultActivity.unlockFilesButton.setVisibility(View.GONE);
      activity.imageAdapter.clearSelection();

   }
}

/*
 * Long-press handler that switches the grid into selection mode. The static flag and buttons it
 * sets are the ones ItemClickListener reads and that DeleteCancelListener and
 * ExitSelectionModeListener reset.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.view.View;

/**
 * Enters selection mode, reveals the bulk-action buttons, selects the pressed item and starts the
 * drag selection there.
 */
class ItemLongClickListener implements View.OnLongClickListener {
   final PhotoVaultActivity activity;

   ItemLongClickListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onLongClick(View view) {
      PhotoVaultActivity.isSelectionMode = true;
      PhotoVaultActivity.deleteImageButton.setVisibility(View.VISIBLE);
      PhotoVaultActivity.unlockFilesButton.setVisibility(View.VISIBLE);
      PhotoVaultActivity.selectAllButton.setVisibility(View.VISIBLE);
      int position = activity.imageRecyclerView.getChildAdapterPosition(view);
      activity.imageAdapter.setItemSelected(position, true);
      activity.selectionTracker.startDragSelection(position);

      // Returning false tells the view that the long press was not consumed.
      return false;
   }
}

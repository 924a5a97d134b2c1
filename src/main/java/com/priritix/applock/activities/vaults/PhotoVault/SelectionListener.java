/*
 * Receives drag-selection updates and passes each start-to-end range, with its selected flag, to
 * the activity's imageAdapter to mark those positions.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import com.priritix.applock.utils.DragSelectTouchListener;

class SelectionListener implements DragSelectTouchListener.ImageSelectionCallback {
   final PhotoVaultActivity activity;

   SelectionListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSelectionChanged(int start, int end, boolean selected) {
      activity.imageAdapter.setSelectedRange(start, end, selected);
   }
}

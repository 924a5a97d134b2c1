/*
 * Tap handler for grid items, keyed by the tapped view's adapter position in imageRecyclerView.
 * When the static isSelectionMode flag is set, which ItemLongClickListener does, the tap toggles
 * that position's selection in imageAdapter. Otherwise it opens PhotoViewActivity at that position
 * with a zoom transition.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.R;

class ItemClickListener implements View.OnClickListener {
   final PhotoVaultActivity activity;

   ItemClickListener(PhotoVaultActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      int position = activity.imageRecyclerView.getChildAdapterPosition(view);
      if (PhotoVaultActivity.isSelectionMode) {
         // Check if the clicked item is already selected
         if (activity.imageAdapter.isItemSelected(position)) {
            // Item is already selected, so deselect it
            activity.imageAdapter.setItemSelected(position, false);
         } else {
            activity.imageAdapter.setItemSelected(position, true);
            if (!PhotoVaultActivity.isSelectionMode) {
               PhotoVaultActivity.deleteImageButton.setVisibility(View.GONE);
               PhotoVaultActivity.deselectAllButton.setVisibility(View.GONE);
               PhotoVaultActivity.selectAllButton.setVisibility(View.GONE);
               PhotoVaultActivity.deleteImageButton.setVisibility(View.GONE);
               PhotoVaultActivity.selectAllButton.setVisibility(View.GONE);

            }

         }
      } else {
         Intent intent = new Intent(activity.getApplicationContext(), PhotoViewActivity.class);
         // Sent as text, so position 3 becomes "3"; PhotoViewActivity reads it with getStringExtra
         // and parses it back into an int.
         intent.putExtra("pageposition", "" + position);
         // PhotoVaultActivity.lastPagePosition is set to the tapped position; PhotoPagerAdapter
         // overwrites it as pages are built.
         PhotoVaultActivity.lastPagePosition = position;
         activity.startActivity(intent);
         // zoom_enter and zoom_exit animate the viewer opening; PhotoViewActivity uses zoom_exit
         // for both sides when it closes.
         activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

      }
   }
}

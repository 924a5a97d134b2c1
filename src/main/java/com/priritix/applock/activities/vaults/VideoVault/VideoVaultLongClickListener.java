/*
 * A long press turns on selection mode, shows the delete, unlock and select-all buttons, selects
 * the pressed item and begins drag selection from it.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.view.View;

class VideoVaultLongClickListener implements View.OnLongClickListener {

    final VideoVaultActivity activity;

    VideoVaultLongClickListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {

        activity.isSelectionMode = true;
        activity.deleteButton.setVisibility(View.VISIBLE);
        activity.unlockFilesButton.setVisibility(View.VISIBLE);
        activity.selectAllButton.setVisibility(View.VISIBLE);

        int position = activity.recyclerView.getChildAdapterPosition(view);
        activity.adapter.setItemSelected(position, true);
        // selectionTracker receives the same adapter position, so a following drag starts from
        // this item.
        activity.selectionTracker.startDragSelection(position);

        // Returning false reports the long press as not consumed.
        return false;
    }
}

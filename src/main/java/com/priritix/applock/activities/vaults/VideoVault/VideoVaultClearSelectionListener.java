/*
 * Ends selection mode from a dialog button: it reloads videoFiles from the database, hides the
 * four selection buttons and clears the adapter's selection.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

class VideoVaultClearSelectionListener implements DialogInterface.OnClickListener {
    final VideoVaultActivity activity;

    VideoVaultClearSelectionListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.videoFiles = new ArrayList<>();
        activity.videoFiles = activity.database.getVideoItems();
        activity.isSelectionMode = false;
        activity.deleteButton.setVisibility(View.GONE);
        activity.unlockFilesButton.setVisibility(View.GONE);
        activity.selectAllButton.setVisibility(View.GONE);
        activity.deselectAllButton.setVisibility(View.GONE);

        // Because isSelectionMode is already false, the next tap on an item opens the viewer
        // instead of toggling that item.
        activity.adapter.clearSelection();
    }
}

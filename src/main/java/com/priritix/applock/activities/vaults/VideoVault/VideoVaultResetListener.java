/*
 * Dialog handler that leaves selection mode: it reloads videoFiles from the database, hides the
 * four selection buttons and clears the adapter's selection.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

class VideoVaultResetListener implements DialogInterface.OnClickListener {
    final VideoVaultActivity activity;

    VideoVaultResetListener(VideoVaultActivity activity) {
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

        // This runs after isSelectionMode is set to false, so later taps on items open the viewer.
        activity.adapter.clearSelection();
    }
}

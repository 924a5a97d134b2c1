package com.priritix.applock.activities.vaults.VideoVault;

import com.priritix.applock.utils.DragSelectTouchListener;

/**
 * Passes the drag-select listener's selection callback to the adapter, with both range ends and
 * the selected flag unchanged.
 */
class VideoVaultSelectionListener implements DragSelectTouchListener.ImageSelectionCallback {

    final VideoVaultActivity activity;

    VideoVaultSelectionListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(int start, int end, boolean selected) {

        activity.adapter.setRangeSelected(start, end, selected);
    }
}

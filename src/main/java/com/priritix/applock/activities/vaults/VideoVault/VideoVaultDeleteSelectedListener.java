/*
 * Dialog button callback that hands the click to VideoVaultActivity.deleteSelectedVideos; `which`
 * is not read, so every button it is attached to acts the same.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;

class VideoVaultDeleteSelectedListener implements DialogInterface.OnClickListener {

    final VideoVaultActivity activity;

    VideoVaultDeleteSelectedListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive button: confirming the dialog deletes the selected videos.
        activity.deleteSelectedVideos();
    }
}

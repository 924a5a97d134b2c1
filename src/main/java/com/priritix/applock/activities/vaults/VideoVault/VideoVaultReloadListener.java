package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;

class VideoVaultReloadListener implements DialogInterface.OnClickListener {

    final VideoVaultActivity activity;

    VideoVaultReloadListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive button: confirming the dialog deletes the selected videos.
        activity.deleteSelectedVideos();
    }
}

/*
 * Dialog button callback that hands the click to VideoVaultActivity.unlockSelectedVideos; `which`
 * is not read, so every button it is attached to acts the same.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;

class VideoVaultUnhideSelectedListener implements DialogInterface.OnClickListener {

    final VideoVaultActivity activity;

    VideoVaultUnhideSelectedListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Positive button: confirming the dialog unlocks the selected videos.
        activity.unlockSelectedVideos();
    }
}

/*
 * Dialog button handler for the viewer screen; onClick does nothing with the dialog or the button
 * index.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;

class VideoViewCancelListener implements DialogInterface.OnClickListener {
    final VideoViewActivity activity;

    VideoViewCancelListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

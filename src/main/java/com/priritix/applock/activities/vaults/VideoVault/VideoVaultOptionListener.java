/*
 * Copies the restore dialog's checkbox states into the activity flags that
 * SecureFilesClickListener reads on confirm.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;

class VideoVaultOptionListener implements DialogInterface.OnMultiChoiceClickListener {

    final VideoVaultActivity activity;
    final String[] options;

    VideoVaultOptionListener(VideoVaultActivity activity, String[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Options are matched by label text, not by index, so any other label leaves both flags
        // unchanged.
        if (options[which].equals("Video"))
            activity.restoreVideos = isChecked;

        if (options[which].equals("Don't ask again"))
            activity.dontAskAgain = isChecked;
    }
}

package com.priritix.applock.activities.Backup_Restore;

import android.content.DialogInterface;

import com.priritix.applock.R;

class MediaTypeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final BackupAndRestoreActivity activity;
    final String[] in_mediaType;

    MediaTypeChoiceListener(BackupAndRestoreActivity activity, String[] mediaTypes) {
        this.activity = activity;
        in_mediaType = mediaTypes;
    }

    @Override
    public void onClick(DialogInterface dialog, int i, boolean flag) {
        // Checkbox toggles set activity flags. The video entry sets restoreInProgress and the
        // "Image" entry sets backupInProgress. RestoreConfirmListener reads both to choose which
        // services to start.
        if (in_mediaType[i].equals(activity.getString(R.string.video_text))) {
            activity.restoreInProgress = flag;
        }
        if (in_mediaType[i].equals("Image")) {
            activity.backupInProgress = flag;
        }
    }
}

package com.priritix.applock.activities.Backup_Restore;

import android.content.DialogInterface;

import com.priritix.applock.R;

class MediaTypeChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final BackupAndRestoreActivity activity;
    final String[] mediaTypes;

    MediaTypeChoiceListener(BackupAndRestoreActivity activity, String[] mediaTypes) {
        this.activity = activity;
        this.mediaTypes = mediaTypes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Checkbox toggles set activity flags. The video entry sets restoreVideos and the
        // "Image" entry sets restoreImages. RestoreConfirmListener reads both to choose which
        // services to start.
        if (mediaTypes[which].equals(activity.getString(R.string.video_text))) {
            activity.restoreVideos = isChecked;
        }
        if (mediaTypes[which].equals("Image")) {
            activity.restoreImages = isChecked;
        }
    }
}

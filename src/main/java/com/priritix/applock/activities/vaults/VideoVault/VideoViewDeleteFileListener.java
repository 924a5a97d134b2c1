package com.priritix.applock.activities.vaults.VideoVault;

import android.content.DialogInterface;
import android.util.Log;

import com.priritix.applock.LockApplication;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.utils.ValueHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

class VideoViewDeleteFileListener implements DialogInterface.OnClickListener {

    final VideoViewActivity activity;

    VideoViewDeleteFileListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Two files are removed: the tempDir one named through videoTempNames, and the
        // largeDataDir one under the raw name.
        File tempFile = new File(activity.tempDir + LockApplication.videoTempNames.get(LockApplication.vaultItems.get(activity.currentPosition).getPath()));
        File vaultFile = new File(AppConstants.largeDataDir + LockApplication.vaultItems.get(activity.currentPosition).getPath());
        Log.e("delete_file", String.valueOf(activity.database.deleteThumbnail(LockApplication.vaultItems.get(activity.currentPosition).getPath())));
        // The Temp copy may not exist yet, so only the vault file's delete decides the page event.
        tempFile.delete();
        if (vaultFile.delete()) {
            System.gc();
            EventBus.getDefault().post(new ValueHolder("" + activity.pagePosition));
        }
    }
}

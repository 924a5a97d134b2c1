/*
 * When confirmed, it shows a non-cancelable spinner progress dialog and starts the viewer's
 * UnlockVideoTask on the current item's path. The dialog is stored on activity.progressDialog and
 * is not dismissed here.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;

class VideoViewDecryptListener implements DialogInterface.OnClickListener {

    final VideoViewActivity activity;

    VideoViewDecryptListener(VideoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setIndeterminate(false);
        activity.progressDialog.setCancelable(false);
        // The dialog is shown before the task starts, so it is already up while the task runs.
        activity.progressDialog.show();
        // The file name comes from LockApplication.vaultItems at the current position, so that
        // shared list must match the viewer's paging.
        activity.new UnlockVideoTask().execute(LockApplication.vaultItems.get(activity.currentPosition).getPath());

    }
}

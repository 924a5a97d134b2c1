/*
 * Dialog button handler that starts restoring the photo currently shown in PhotoViewActivity. It
 * shows a spinner on the activity, then runs the activity's DecryptAndRestoreTask on the vault
 * path of the item at the activity's current index.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;

class DecryptClickListener implements DialogInterface.OnClickListener {

    final PhotoViewActivity activity;

    DecryptClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // The dialog is stored on the activity rather than held locally, so code outside this
        // listener can reach it to dismiss it.
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage(activity.getString(R.string.please_wait));
        activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        activity.progressDialog.setIndeterminate(false);
        // Not cancelable, so the back key cannot close the spinner while the task runs.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        activity.new DecryptAndRestoreTask().execute(LockApplication.vaultItems.get(activity.currentIndex).getPath());
    }
}

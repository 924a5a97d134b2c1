/*
 * Dialog button handler that removes the photo currently shown in PhotoViewActivity. It deletes
 * the item's thumbnail row, its decrypted temp copy and its encrypted file under
 * AppConstants.smallDataDir. It then posts PhotoVaultActivity.lastPagePosition on the EventBus as
 * a ValueHolder string.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;
import android.util.Log;

import com.priritix.applock.LockApplication;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.utils.ValueHolder;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

class DeleteClickListener implements DialogInterface.OnClickListener {

    final PhotoViewActivity activity;

    DeleteClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        File tempFile = new File(activity.tempPath + LockApplication.imageTempNames.get(LockApplication.vaultItems.get(activity.currentIndex).getPath()));
        File vaultFile = new File(AppConstants.smallDataDir + LockApplication.vaultItems.get(activity.currentIndex).getPath());
        // The delete result is only logged; the file steps below run whatever it returns.
        Log.e("delete_file", String.valueOf(activity.vaultDatabase.deleteThumbnail(LockApplication.vaultItems.get(activity.currentIndex).getPath())));
        // The temp copy may not exist; the count is sent once the encrypted data file is deleted.
        tempFile.delete();
        if (vaultFile.delete()) {
            System.gc();
            EventBus.getDefault().post(new ValueHolder("" + PhotoVaultActivity.lastPagePosition));
        }
    }
}

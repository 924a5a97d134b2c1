/*
 * Dialog button handler whose click does nothing itself; the photo view activity it holds is never
 * read.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final PhotoViewActivity activity;

    CancelClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}

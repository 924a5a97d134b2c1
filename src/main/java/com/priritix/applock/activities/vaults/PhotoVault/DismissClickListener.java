/*
 * Dialog button handler with an empty onClick; the photo view activity passed in is never read.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final PhotoViewActivity activity;

    DismissClickListener(PhotoViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}

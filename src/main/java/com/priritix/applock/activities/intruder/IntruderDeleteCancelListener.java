/*
 * Negative-button handler for the delete-intruder dialog; it does nothing itself, so tapping
 * cancel only closes the dialog.
 */
package com.priritix.applock.activities.intruder;

import android.content.DialogInterface;

class IntruderDeleteCancelListener implements DialogInterface.OnClickListener {
    final IntruderDeleteClickListener deleteClickListener;
    IntruderDeleteCancelListener(IntruderDeleteClickListener listener){
        deleteClickListener = listener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}

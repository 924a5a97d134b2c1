/*
 * Routes dialog button presses to MainActivity.onDialogCancel. For list dialogs, where which is an
 * item index of zero or more, nothing happens, because both button constants are negative.
 */
package com.priritix.applock.activities.main;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both lead to onDialogCancel; other buttons do nothing.
        if (which == DialogInterface.BUTTON_NEGATIVE || which == DialogInterface.BUTTON_POSITIVE) {
            this.activity.onDialogCancel();
        }
    }
}

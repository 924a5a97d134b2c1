package com.priritix.applock.activities.main;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DialogCancelListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE. Both lead to
        // onDialogCancel; other buttons do nothing.
        if (which == -2 || which == -1) {
            this.activity.onDialogCancel();
        }
    }
}

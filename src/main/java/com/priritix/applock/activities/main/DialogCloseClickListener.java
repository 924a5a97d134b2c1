/*
 * Closes the main activity's dialog on any click, reading the dialog field at click time so the
 * dialog held then is dismissed.
 */
package com.priritix.applock.activities.main;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener {

    final MainActivity activity;

    DialogCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}

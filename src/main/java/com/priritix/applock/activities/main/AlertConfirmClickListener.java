/*
 * Handles the confirm button of MainActivity's alert dialog. It records app locking as the pending
 * action and turns on the global lock flag. It then launches the stored intent for a result and
 * dismisses the dialog.
 */
package com.priritix.applock.activities.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.priritix.applock.LockApplication;

class AlertConfirmClickListener implements View.OnClickListener {
    final MainActivity activity;
    final AlertDialog dialog;
    final Intent intent;

    AlertConfirmClickListener(MainActivity mainActivity, Intent intent, AlertDialog alertDialog) {
        this.activity = mainActivity;
        this.intent = intent;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // Both flags are set before the launch, so they already hold when the result for
        // USAGE_ACCESS_REQUEST_CODE comes back to MainActivity.
        this.activity.pendingAction = MainActivity.ACTION_LOCK_APPS;
        LockApplication.appLockEnabled = true;
        this.activity.startActivityForResult(this.intent, MainActivity.USAGE_ACCESS_REQUEST_CODE);
        this.dialog.dismiss();
    }
}

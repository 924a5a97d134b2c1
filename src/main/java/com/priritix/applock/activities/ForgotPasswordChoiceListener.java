/*
 * Handles the per-app versus whole-app choice offered after a correct recovery code in the
 * app-wise flow. It then opens the matching lock setup and closes the recovery screen.
 */
package com.priritix.applock.activities;

import android.content.Intent;

import com.priritix.applock.activities.Dialog.ChooseLockTypeDialogActivity;
import com.priritix.applock.activities.lock.GestureCreateActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.widget.AppLockMenuDialog;

class ForgotPasswordChoiceListener implements AppLockMenuDialog.AppLockMenuCallback {

    final ForgotPasswordOtpListener parent;

    ForgotPasswordChoiceListener(ForgotPasswordOtpListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSelectionChanged(boolean appWise) {

        Intent intent;

        if (appWise) {
            // Per-app: opens the lock type chooser for the package being unlocked, passed in the
            // package extra.
            intent = new Intent(parent.activity.getApplicationContext(), ChooseLockTypeDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("package", parent.activity.appPackageName);
        } else {
            // Whole-app: clearLockedApps is called on the database helper before gesture setup is
            // opened.
            new AppDatabaseHelper(parent.activity.getApplicationContext()).clearLockedApps();
            intent = new Intent(parent.activity, GestureCreateActivity.class);
        }

        intent.putExtra("fromforgetpassword", true);
        // setFlags replaces the flags rather than adding to them, so NEW_TASK from the per-app
        // branch is dropped and only CLEAR_TOP remains.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}

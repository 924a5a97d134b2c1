/*
 * Runs ten seconds after the user confirms hiding. It dismisses the progress dialog, finishes the
 * hide-app screen and sets the switch from the component state read at that moment.
 */
package com.priritix.applock.activities;

class HideAppDialogDelayedRunnable implements Runnable {

    final HideAppConfirmListener parent;

    HideAppDialogDelayedRunnable(HideAppConfirmListener parent) {
        this.parent = parent;
    }

    public void run() {
        parent.activity.progressDialog.dismiss();
        parent.activity.finish();
        // The switch can still be updated after finish, because finish only schedules the
        // activity's destruction.
        if (parent.activity.isLauncherShown()) {
            parent.activity.hideSwitch.setChecked(false);
        } else {
            parent.activity.hideSwitch.setChecked(true);
        }
    }
}

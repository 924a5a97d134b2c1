/*
 * Runs ten seconds after the launcher entry is re-enabled. It dismisses the progress dialog, sets
 * the switch from the current component state, then finishes the hide-app screen.
 */
package com.priritix.applock.activities;

class HideAppRestoreRunnable implements Runnable {

    final HideAppActivity activity;

    HideAppRestoreRunnable(HideAppActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.progressDialog.dismiss();
        if (activity.isLauncherShown()) {
            activity.hideSwitch.setChecked(false);
        } else {
            activity.hideSwitch.setChecked(true);
        }
        activity.finish();
    }
}

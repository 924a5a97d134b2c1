/*
 * Runnable that, when run, clears the pattern currently drawn on the create activity's
 * lockPatternView.
 */
package com.priritix.applock.activities;

class AppWiseLockCreateRunnable implements Runnable {

    final AppWiseLockCreateActivity activity;

    AppWiseLockCreateRunnable(AppWiseLockCreateActivity activity) {
        this.activity = activity;
    }

    public void run() {
        activity.lockPatternView.clearPattern();
    }
}

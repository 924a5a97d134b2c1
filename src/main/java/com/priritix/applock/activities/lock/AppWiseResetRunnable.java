/*
 * Clears the per-app lock screen's pattern view when run, for example after being posted with a
 * delay.
 */
package com.priritix.applock.activities.lock;

class AppWiseResetRunnable implements Runnable {
    final GestureUnlockAppWiseActivity activity;

    AppWiseResetRunnable(GestureUnlockAppWiseActivity gestureUnlockAppWiseActivity) {
        this.activity = gestureUnlockAppWiseActivity;
    }

    @Override
    public void run() {
        this.activity.patternView.clearPattern();
    }
}

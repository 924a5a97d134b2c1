/*
 * Clears the pattern drawn on GestureUnlockActivity's pattern view when run, for example after a
 * posted delay.
 */
package com.priritix.applock.activities.lock;

class ResetPatternRunnable implements Runnable {
    final GestureUnlockActivity activity;

    ResetPatternRunnable(GestureUnlockActivity gestureUnlockActivity) {
        this.activity = gestureUnlockActivity;
    }

    @Override
    public void run() {
        this.activity.patternView.clearPattern();
    }
}

/*
 * Clears the pattern drawn on CreatePwdActivity's view; it is posted with a 500 ms delay after a
 * too-short or wrong drawing.
 */
package com.priritix.applock.activities.pwd;

class ResetPatternRunnable implements Runnable {
    final CreatePwdActivity activity;

    ResetPatternRunnable(CreatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.lockPatternView.clearPattern();
    }
}

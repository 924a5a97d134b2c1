/*
 * Runnable that, when run, clears whatever pattern is drawn on the given GestureCreateActivity's
 * patternView.
 */
package com.priritix.applock.activities.lock;

class ClearPatternTask implements Runnable {
    final GestureCreateActivity activity;

    ClearPatternTask(GestureCreateActivity gestureCreateActivity) {
        this.activity = gestureCreateActivity;
    }

    @Override
    public void run() {
        this.activity.patternView.clearPattern();
    }
}

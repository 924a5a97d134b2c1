/*
 * Runnable that, when run, wipes the pattern currently shown on the given
 * GestureSelfUnlockActivity's patternView; it holds no other state.
 */
package com.priritix.applock.activities.lock;

class ClearSelfUnlockPatternTask implements Runnable {
    final GestureSelfUnlockActivity activity;

    ClearSelfUnlockPatternTask(GestureSelfUnlockActivity gestureSelfUnlockActivity) {
        this.activity = gestureSelfUnlockActivity;
    }

    @Override
    public void run() {
        this.activity.patternView.clearPattern();
    }
}

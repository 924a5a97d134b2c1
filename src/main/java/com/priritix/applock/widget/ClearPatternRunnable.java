/*
 * Clears the drawn pattern on the controller's LockPatternView; the controller cancels pending
 * posts of it through removeCallbacks.
 */
package com.priritix.applock.widget;

class ClearPatternRunnable implements Runnable {
    final PatternViewController owner;

    ClearPatternRunnable(PatternViewController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.patternView.clearPattern();
    }
}

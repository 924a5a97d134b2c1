/*
 * Passes a completed PIN from the PIN lock widget to the activity's handlePinEntry. Reset and
 * failed-entry events are ignored.
 */
package com.priritix.applock.activities;

import com.priritix.applock.activities.pinLock.PinLockListener;

class AppWiseLockPinListener implements PinLockListener {

    final AppWiseLockCreateActivity activity;

    AppWiseLockPinListener(AppWiseLockCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinEntered(String pin) {
        activity.handlePinEntry(pin);
    }

    @Override
    public void onPinReset() {
    }

    @Override
    public void onPinFailed(int enteredLength, String enteredPin) {
    }
}

/*
 * Adapter from the PIN keypad's callbacks to CreatePinActivity: only a completed entry is
 * forwarded to handlePinEntry, while reset and failed-entry events are ignored.
 */
package com.priritix.applock.activities.pwd;

import com.priritix.applock.activities.pinLock.PinLockListener;

class CreatePinListener implements PinLockListener {
    final CreatePinActivity activity;

    CreatePinListener(CreatePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinEntered(String pin) {
        this.activity.handlePinEntry(pin);
    }

    @Override
    public void onPinReset() {
    }

    @Override
    public void onPinFailed(int enteredLength, String enteredPin) {
    }
}

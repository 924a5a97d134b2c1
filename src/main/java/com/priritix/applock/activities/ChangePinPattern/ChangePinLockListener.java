/*
 * Forwards each completed PIN from the PinLockView to ChangePinActivity.onPinEntered; the reset
 * and failed-entry callbacks do nothing.
 */
package com.priritix.applock.activities.ChangePinPattern;

import com.priritix.applock.activities.pinLock.PinLockListener;

class ChangePinLockListener implements PinLockListener {
    final ChangePinActivity activity;

    ChangePinLockListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPinEntered(String pin) {
        activity.onPinEntered(pin);
    }

    @Override
    public void onPinReset() {
    }

    @Override
    public void onPinFailed(int enteredLength, String enteredPin) {
    }
}

package com.priritix.applock.activities.pinLock;

/**
 * What PinLockView reports as keys are pressed.
 */
public interface PinLockListener {

    /**
     * The PIN has reached the set length.
     */
    void onPinEntered(String pin);

    /**
     * A digit was added or deleted and the PIN is still short of its length.
     */
    void onPinFailed(int enteredLength, String enteredPin);

    /**
     * The PIN was emptied with the delete key.
     */
    void onPinReset();
}

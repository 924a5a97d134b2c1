package com.priritix.applock.activities.pinLock;

import android.view.View;

/**
 * Forwards taps to the key listener reached through callback and does nothing when none is set.
 */
class KeyClickDelegate implements View.OnClickListener {

    final PinLockAdapter.PinLockListener callback;
    final PinLockAdapter owner;

    KeyClickDelegate(PinLockAdapter.PinLockListener callback, PinLockAdapter owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (callback.pinLockView.keyListener != null) {
            callback.pinLockView.keyListener.onKeyClicked();
        }
    }
}

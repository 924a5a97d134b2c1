package com.priritix.applock.activities.pinLock;

import android.view.View;

/**
 * Forwards taps to the key listener reached through callback and does nothing when none is set.
 */
class KeyClickDelegate implements View.OnClickListener {

    final PinLockView2.PinLockListener callback;
    final PinLockView2 owner;

    KeyClickDelegate(PinLockView2.PinLockListener callback, PinLockView2 owner) {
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

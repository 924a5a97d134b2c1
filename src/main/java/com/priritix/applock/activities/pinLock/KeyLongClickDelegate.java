package com.priritix.applock.activities.pinLock;

import android.view.View;

class KeyLongClickDelegate implements View.OnLongClickListener {

    final PinLockAdapter.PinLockListener callback;
    final PinLockAdapter owner;

    KeyLongClickDelegate(PinLockAdapter.PinLockListener callback, PinLockAdapter owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (callback.pinLockView.keyListener != null) {
            callback.pinLockView.keyListener.onKeyLongClicked();
        }

        // Returns true even with no listener, so the long press is always consumed and no click
        // follows it.
        return true;
    }
}

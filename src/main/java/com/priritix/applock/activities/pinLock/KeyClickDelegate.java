package com.priritix.applock.activities.pinLock;

import android.view.View;

/**
 * Forwards taps to the key listener reached through the holder's adapter and does nothing when
 * none is set.
 */
class KeyClickDelegate implements View.OnClickListener {

    final PinLockAdapter.DeleteHolder holder;
    final PinLockAdapter owner;

    KeyClickDelegate(PinLockAdapter.DeleteHolder holder, PinLockAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (holder.adapter.keyListener != null) {
            holder.adapter.keyListener.onDeleteClicked();
        }
    }
}

/*
 * Passes a delete-key long press to the adapter's key listener if one is set. Returning true marks
 * the press as handled, so no ordinary click follows.
 */
package com.priritix.applock.activities.pinLock;

import android.view.View;

class KeyLongClickDelegate implements View.OnLongClickListener {

    final PinLockAdapter.DeleteHolder holder;
    final PinLockAdapter owner;

    KeyLongClickDelegate(PinLockAdapter.DeleteHolder holder, PinLockAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        if (holder.adapter.keyListener != null) {
            holder.adapter.keyListener.onDeleteLongClicked();
        }

        return true;
    }
}

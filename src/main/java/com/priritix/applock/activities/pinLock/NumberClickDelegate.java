package com.priritix.applock.activities.pinLock;

import android.view.View;

/**
 * Hands the digit of a tapped key (its tag) to the key listener.
 */
class NumberClickDelegate implements View.OnClickListener {

    final PinLockAdapter owner;

    NumberClickDelegate(PinLockAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.keyListener.onNumberClicked((Integer) v.getTag());
    }
}

package com.priritix.applock.activities.pinLock;

import android.view.MotionEvent;
import android.view.View;

class KeyTouchDelegate implements View.OnTouchListener {

    final PinLockAdapter.PinLockListener callback;
    final PinLockAdapter owner;

    KeyTouchDelegate(PinLockAdapter.PinLockListener callback, PinLockAdapter owner) {
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            callback.keyView.startAnimation(callback.pinLockView.getPressAnimation());
        }
        // Returning false leaves the touch unconsumed, so click and long-click handling still run.
        // The animation plays only on press.
        return false;
    }
}

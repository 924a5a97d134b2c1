package com.priritix.applock.activities.pinLock;

import android.view.MotionEvent;
import android.view.View;

class KeyTouchDelegate implements View.OnTouchListener {

    final PinLockView2.PinLockListener callback;
    final PinLockView2 owner;

    KeyTouchDelegate(PinLockView2.PinLockListener callback, PinLockView2 owner) {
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

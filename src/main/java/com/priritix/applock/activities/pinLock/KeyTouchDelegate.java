/*
 * Plays the adapter's press animation on the key view when a touch starts. Returning false leaves
 * the event to the view's own click and long-click handling.
 */
package com.priritix.applock.activities.pinLock;

import android.view.MotionEvent;
import android.view.View;

class KeyTouchDelegate implements View.OnTouchListener {

    final PinLockAdapter.DeleteHolder holder;
    final PinLockAdapter owner;

    KeyTouchDelegate(PinLockAdapter.DeleteHolder holder, PinLockAdapter owner) {
        this.holder = holder;
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            holder.keyView.startAnimation(holder.adapter.getPressAnimation());
        }
        return false;
    }
}

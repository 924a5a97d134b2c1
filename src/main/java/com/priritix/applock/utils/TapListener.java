/*
 * Marks a single-tap release as handled, so GestureDetector.onTouchEvent returns true for the up
 * event of a tap; other gestures keep the default false.
 */
package com.priritix.applock.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTapDetector owner;

    TapListener(RecyclerTapDetector owner) {
        super();
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}

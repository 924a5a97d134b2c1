/*
 * Turns single taps on RecyclerView rows into onItemClick calls that carry the tapped child view
 * and its adapter position. Touch events are only observed, never consumed. A GestureDetector with
 * a TapListener decides which event ends a tap.
 */
package com.priritix.applock.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTapDetector implements RecyclerView.OnItemTouchListener {
    private RecyclerTapDetector.OnItemClickListener listener;
    GestureDetector detector;

    public RecyclerTapDetector(Context context, RecyclerTapDetector.OnItemClickListener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new TapListener(this));
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        // Because of short-circuit order, the detector sees only events that land on a child while
        // a listener is set.
        if (child != null && this.listener != null && this.detector.onTouchEvent(event)) {
            this.listener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }

        // Returning false never claims the gesture, so RecyclerView keeps scrolling and its
        // children still receive their touches.
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

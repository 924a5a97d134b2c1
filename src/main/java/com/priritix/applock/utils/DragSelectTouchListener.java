package com.priritix.applock.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection for the vault and intruder grids. A long press calls startDragSelection with the
 * pressed position; while the finger then moves, this listener takes the touch stream and reports
 * each stretch of positions that enters or leaves the range between the start and the item under
 * the finger. Lifting the finger ends it.
 */
public class DragSelectTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ImageSelectionCallback {
        void onSelectionChanged(int start, int end, boolean selected);
    }

    private ImageSelectionCallback selectionListener;
    private boolean active;
    private int start, end, lastStart, lastEnd;

    public void setSelectionListener(ImageSelectionCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * The item at position is already selected by the caller; the range starts there.
     */
    public void startDragSelection(int position) {
        active = true;
        start = end = lastStart = lastEnd = position;
    }

    /**
     * Takes the touch stream while a drag is on. A lift right after the long press is taken too,
     * so the pressed item does not also get a click that would unselect it.
     */
    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        boolean intercept = active;
        if (active && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            active = false;
        }
        return intercept;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && position != end) {
                    end = position;
                    notifySelectRangeChange();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                active = false;
                break;
        }
    }

    /**
     * Nothing to do: a drag only starts from startDragSelection and ends with the finger.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private void notifySelectRangeChange() {
        int newStart = Math.min(start, end);
        int newEnd = Math.max(start, end);
        if (newStart > lastStart) {
            selectionListener.onSelectionChanged(lastStart, newStart - 1, false);
        } else if (newStart < lastStart) {
            selectionListener.onSelectionChanged(newStart, lastStart - 1, true);
        }
        if (newEnd > lastEnd) {
            selectionListener.onSelectionChanged(lastEnd + 1, newEnd, true);
        } else if (newEnd < lastEnd) {
            selectionListener.onSelectionChanged(newEnd + 1, lastEnd, false);
        }
        lastStart = newStart;
        lastEnd = newEnd;
    }
}

/*
 * Long-press handler that turns on selection mode, shows the delete button, selects the pressed
 * item and starts a drag selection from it.
 */
package com.priritix.applock.activities.intruder;

import android.view.View;

class IntruderItemLongClickListener implements View.OnLongClickListener {
    final IntruderActivity activity;
    IntruderItemLongClickListener(IntruderActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.selectionMode = true;
        IntruderActivity.deleteImageButton.setVisibility(View.VISIBLE);
        int position = activity.recyclerView.getChildAdapterPosition(v);
        activity.imageAdapter.setSelected(position, true);
        activity.selectionTracker.startDragSelection(position);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}

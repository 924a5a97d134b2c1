/*
 * Passes each range that the drag-select touch listener reports, with its selected flag, straight
 * to the adapter's selectRange.
 */
package com.priritix.applock.activities.intruder;

import com.priritix.applock.utils.DragSelectTouchListener;

class IntruderSelectionListener implements DragSelectTouchListener.ImageSelectionCallback {
    final IntruderActivity activity;
    IntruderSelectionListener(IntruderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSelectionChanged(int start, int end, boolean selected) {
        activity.imageAdapter.selectRange(start,end,selected);
    }
}

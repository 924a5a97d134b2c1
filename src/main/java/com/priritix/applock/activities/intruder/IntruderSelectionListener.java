package com.priritix.applock.activities.intruder;

import com.priritix.applock.utils.DragSelectTouchListener;

class IntruderSelectionListener implements DragSelectTouchListener.ImageSelectionCallback {
    final IntruderActivity activity;
    IntruderSelectionListener(IntruderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSelectionChanged(int currentPosition, int selectedCount, boolean isSelected) {
        activity.imageAdapter.selectRange(currentPosition,selectedCount,isSelected);
    }
}

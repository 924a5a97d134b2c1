package com.priritix.applock.activities.intruder;

import com.priritix.applock.utils.GridSpacingDecoration;

class IntruderSelectionListener implements GridSpacingDecoration.ImageSelectionCallback {
    final IntruderActivity activity;
    IntruderSelectionListener(IntruderActivity activity){
        this.activity = activity;
    }
    @Override
    public void onSelectionChanged(int currentPosition, int selectedCount, boolean isSelected) {
        activity.imageAdapter.selectRange(currentPosition,selectedCount,isSelected);
    }
}

/*
 * Forwards each pattern finished on the create screen to the activity's presenter. It adds the
 * activity's selectedCells and stage as they stand at the moment of detection, so the presenter
 * sees their current values and not copies taken when this listener was built.
 */
package com.priritix.applock.activities.lock;

import androidx.annotation.NonNull;

import com.priritix.applock.widget.PatternViewController;
import com.priritix.applock.widget.LockPatternView;

import java.util.List;

class GestureCreatePatternListener implements PatternViewController.OnPatternDetectedListener {
    final GestureCreateActivity activity;

    GestureCreatePatternListener(GestureCreateActivity gestureCreateActivity) {
        this.activity = gestureCreateActivity;
    }

    @Override
    public void onDetected(@NonNull List<LockPatternView.PatternCell> patternCells) {
        this.activity.presenter.onPatternDetected(patternCells, this.activity.selectedCells, this.activity.stage);
    }
}

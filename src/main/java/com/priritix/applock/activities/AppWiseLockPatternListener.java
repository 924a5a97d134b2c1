/*
 * Forwards each pattern the pattern view controller detects to the activity's presenter, together
 * with the activity's current patternCells and stage, so that the presenter decides what the
 * pattern means.
 */
package com.priritix.applock.activities;

import androidx.annotation.NonNull;

import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

class AppWiseLockPatternListener implements PatternViewController.OnPatternDetectedListener {

    final AppWiseLockCreateActivity activity;

    AppWiseLockPatternListener(AppWiseLockCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetected(@NonNull List<LockPatternView.PatternCell> pattern) {
        // patternCells and stage are read from the activity at detection time, so the presenter
        // gets whatever values the activity holds at that moment.
        activity.presenter.onPatternDetected(pattern, activity.patternCells, activity.stage);
    }
}

package com.priritix.applock.activities;

import androidx.annotation.H;

import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

class AppWiseLockPatternListener implements PatternViewController.OnPatternDetectedListener {

    final AppWiseLockCreateActivity activity;

    AppWiseLockPatternListener(AppWiseLockCreateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetected(@H List<LockPatternView.PatternCell> pattern) {
        activity.presenter.handlePattern(pattern, activity.patternCells, activity.stage);
    }
}

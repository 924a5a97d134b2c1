/*
 * Link from the pattern controller to the presenter. Each finished drawing is passed on with the
 * activity's stored first pattern, which is null before one exists, and its current stage; the
 * presenter decides the next step from those.
 */
package com.priritix.applock.activities.pwd;

import androidx.annotation.NonNull;

import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

class PatternCompleteListener implements PatternViewController.OnPatternDetectedListener {
    final CreatePwdActivity activity;

    PatternCompleteListener(CreatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetected(@NonNull List<LockPatternView.PatternCell> pattern) {
        this.activity.presenter.onPatternDetected(pattern, this.activity.pattern, this.activity.stage);
    }
}

/*
 * Adapts LockPatternView callbacks. A completed pattern goes to one optional
 * OnPatternDetectedListener, and starting or clearing a pattern cancels any pending clearRunnable
 * posted on the view.
 */
package com.priritix.applock.widget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class PatternViewController implements LockPatternView.PatternListener {
    private PatternViewController.OnPatternDetectedListener detectedListener;
    @NonNull
    private Runnable clearRunnable = new ClearPatternRunnable(this);
    LockPatternView patternView;

    public PatternViewController(LockPatternView patternView) {
        this.patternView = patternView;
    }

    private void cancelTimeout() {
    }

    @Override
    public void onPatternStart() {
        this.patternView.removeCallbacks(this.clearRunnable);
    }

    public void setDetectedListener(PatternViewController.OnPatternDetectedListener listener) {
        this.detectedListener = listener;
    }

    @Override
    public void onPatternDetected(@Nullable List<LockPatternView.PatternCell> cells) {
        // A null cell list is dropped, so listeners only ever receive a non-null list.
        if (cells == null) {
        } else {
            // Patterns completed before setDetectedListener is called are not delivered.
            if (this.detectedListener != null) {
                this.detectedListener.onDetected(cells);
            }

        }
    }

    @Override
    public void onPatternCleared() {
        this.patternView.removeCallbacks(this.clearRunnable);
        this.cancelTimeout();
    }

    @Override
    public void onPatternProgress(List<LockPatternView.PatternCell> cells) {
    }

    public interface OnPatternDetectedListener {
        void onDetected(List<LockPatternView.PatternCell> cells);
    }
}

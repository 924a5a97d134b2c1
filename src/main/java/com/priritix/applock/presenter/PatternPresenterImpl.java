/*
 * Drives the two-step pattern setup: the user draws a pattern, then draws it again to confirm it.
 * onPatternDetected picks the next stage from the current stage and the drawn cells. setStage then
 * pushes that stage to the screen: first a message or header, then the input state, then a
 * stage-specific call. A valid first pattern passes through FirstChoiceValid straight into
 * NeedToConfirm, and patterns under four cells are rejected.
 */
package com.priritix.applock.presenter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;
import com.priritix.applock.contract.LockPatternContract;
import com.priritix.applock.model.LockStage;
import com.priritix.applock.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pattern presenter impl
 */
public class PatternPresenterImpl implements LockPatternContract.LockPatternPresenter {

    private Context context;
    private LockPatternContract.LockPatternScreen view;

    public PatternPresenterImpl(LockPatternContract.LockPatternScreen view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void setStage(@NonNull LockStage stage) {
        view.updateStage(stage);
        if (stage == LockStage.ChoiceTooShort) {
            // The too-short message is formatted with 4, the same minimum cell count that
            // onPatternDetected checks, and is shown as an error.
            view.showMessage(context.getResources().getString(stage.messageId, Integer.valueOf(4)), true);
        } else {
            final int headerId = stage.messageId;
            // This stage gets the intro header plus its text as an error message, instead of using
            // the message id as the header.
            if (headerId == R.string.lock_need_to_unlock_wrong) {
                String message = context.getResources().getString(R.string.lock_need_to_unlock_wrong);
                view.showHeader(R.string.lock_recording_intro_header);
                view.showMessage(message, true);
            } else {
                view.showHeader(headerId);
            }
        }
        // Input is enabled or disabled from the stage's flag, and the display returns to the
        // Correct mode on every stage change.
        view.setPatternDisplay(stage.patternEnabled, LockPatternView.DisplayMode.Correct);
        switch (stage) {
            case Introduction:
                view.showIntro();
                break;
            case HelpScreen:
                view.showHelp();
                break;
            case ChoiceTooShort:
                view.showTooShort();
                break;
            case FirstChoiceValid: {
                // Recursive call: the screen first gets the FirstChoiceValid update, then the full
                // NeedToConfirm update, and showContinue runs last.
                setStage(LockStage.NeedToConfirm);
                view.showContinue();
                break;
            }
            case NeedToConfirm:
                view.showNeedToConfirm();
                break;
            case ConfirmWrong:
                view.showConfirmWrong();
                break;
            case ChoiceConfirmed:
                view.showConfirmed();
                break;
        }
    }

    @Override
    public void onPatternDetected(@NonNull List<LockPatternView.PatternCell> pattern, @Nullable List<LockPatternView.PatternCell> chosenPattern,
                                  LockStage lockStage) {
        LockStage state;
        // The confirm step requires a chosen pattern. List.equals matches only the same cells in
        // the same order, using PatternCell's equals.
        if (lockStage == LockStage.NeedToConfirm) {
            if (chosenPattern == null)
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            if (chosenPattern.equals(pattern)) {
                state = LockStage.ChoiceConfirmed;
            } else {
                state = LockStage.ConfirmWrong;
            }
        } else if (lockStage == LockStage.ConfirmWrong) {
            // After a wrong confirm, a retry under four cells moves to ChoiceTooShort instead of
            // another ConfirmWrong.
            if (pattern.size() >= 4) {
                if (chosenPattern.equals(pattern)) {
                    state = LockStage.ChoiceConfirmed;
                } else {
                    state = LockStage.ConfirmWrong;
                }
            } else {
                state = LockStage.ChoiceTooShort;
            }
        } else if (lockStage == LockStage.Introduction
                || lockStage == LockStage.ChoiceTooShort) {
            // Example: three cells give ChoiceTooShort; five cells give FirstChoiceValid, which
            // setStage turns into NeedToConfirm.
            if (pattern.size() < 4) {
                state = LockStage.ChoiceTooShort;
            } else {
                // The screen receives a separate copy, so later changes to the drawn list do not
                // reach it.
                List<LockPatternView.PatternCell> chosenPatternNew = new ArrayList<LockPatternView.PatternCell>(pattern);
                view.showPattern(chosenPatternNew);
                state = LockStage.FirstChoiceValid;
            }
        } else {
            // Any other stage, such as ChoiceConfirmed, does not accept a drawn pattern and
            // throws.
            throw new IllegalStateException("Unexpected stage " + lockStage + " when "
                    + "entering the pattern.");
        }
        setStage(state);
    }
    /**
     * Has nothing to release, because this presenter starts no background work.
     */
    @Override
    public void onDestroy() {
    }
}

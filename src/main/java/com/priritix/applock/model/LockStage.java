package com.priritix.applock.model;

import com.priritix.applock.R;

/**
 * Stages of recording a new pattern (draw, then draw again to confirm). messageId is the text the
 * screen shows in that stage; patternEnabled tells whether the grid takes input in it.
 */
public enum LockStage {
    Introduction(R.string.lock_recording_intro_header, true),
    HelpScreen(R.string.lock_settings_help_how_to_record, false),
    /**
     * Its text takes the minimum number of dots as %d.
     */
    ChoiceTooShort(R.string.lock_recording_incorrect_too_short, true),
    FirstChoiceValid(R.string.lock_pattern_entered_header, false),
    NeedToConfirm(R.string.lock_need_to_confirm, true),
    ConfirmWrong(R.string.lock_need_to_unlock_wrong, true),
    ChoiceConfirmed(R.string.lock_pattern_confirmed_header, false);

    public final int messageId;
    public final boolean patternEnabled;

    LockStage(int messageId, boolean patternEnabled) {
        this.messageId = messageId;
        this.patternEnabled = patternEnabled;
    }
}

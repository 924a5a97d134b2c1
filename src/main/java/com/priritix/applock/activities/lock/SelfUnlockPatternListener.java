/*
 * Checks patterns drawn on the self-unlock screen against activity.storage and routes a match by
 * lockFrom. The main-activity source opens MainActivity as a reordered, animation-free task.
 * lock_from_finish marks lockPackageName unlocked, and lock_from_setting opens
 * LockSettingActivity. lock_from_unlock updates the package's lock state, marks it unlocked and
 * broadcasts finish_unlock_this_app. A miss vibrates, bumps retryCount and failCount on the owning
 * GestureSelfUnlockActivity, and may turn AutoRecordPic off.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.setting.LockSettingActivity;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

class SelfUnlockPatternListener implements PatternViewController.OnPatternDetectedListener {
    final GestureSelfUnlockActivity activity;

    SelfUnlockPatternListener(GestureSelfUnlockActivity gestureSelfUnlockActivity) {
        this.activity = gestureSelfUnlockActivity;
    }

    @Override
    public void onDetected(@NonNull List<LockPatternView.PatternCell> pattern) {
        if (this.activity.storage.checkPattern(pattern)) {
            this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            if (this.activity.lockFrom.equals("lock_from_lock_main_activity")) {
                if (this.activity.isFingerprintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.activity.fingerprintAuthenticator.stopListening();
                }
                Intent intent = new Intent(this.activity, MainActivity.class);
                // These flags start MainActivity in a new task, bring an existing instance
                // forward, keep it out of recents and skip the window animation.
                // overridePendingTransition then applies a fade instead.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        | Intent.FLAG_ACTIVITY_NO_ANIMATION
                        | Intent.FLAG_FROM_BACKGROUND);
                this.activity.startActivity(intent);
                this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (this.activity.lockFrom.equals("lock_from_finish")) {
                this.activity.lockManager.markUnlocked(this.activity.lockPackageName);
            } else if (this.activity.lockFrom.equals("lock_from_setting")) {
                this.activity.startActivity(new Intent(this.activity, LockSettingActivity.class));
                this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else if (!this.activity.lockFrom.equals("lock_from_unlock")) {
                return;
            } else {
                this.activity.lockManager.updateLockState(this.activity.lockPackageName, true);
                this.activity.lockManager.markUnlocked(this.activity.lockPackageName);
                this.activity.sendBroadcast(new Intent("finish_unlock_this_app"));
            }
            this.activity.finish();
            return;
        }
        this.activity.vibrateDevice();
        // This is checked before the increment, so the forgot-password button shows from the
        // second wrong pattern when primium_state is set.
        if (this.activity.retryCount >= 1 && PrefsManager.getInstance().getBoolean("primium_state")) {
            this.activity.forgotPasswordButton.setVisibility(View.VISIBLE);
        }
        this.activity.retryCount = this.activity.retryCount + 1;
        this.activity.handleIntruderSelfie();
        this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Patterns of fewer than 4 cells do not count toward failCount. For example, a 3-cell
        // pattern never turns off "AutoRecordPic".
        if (pattern.size() >= 4) {
            this.activity.failCount = this.activity.failCount + 1;
        }
        // Once failCount is 3 or more, every later wrong pattern writes AutoRecordPic as false
        // again. For example, the third counted failure turns it off.
        if (this.activity.failCount >= 3) {
            PrefsManager.getInstance().putBoolean("AutoRecordPic", false);
        }
        // Once failCount reaches 4, the wrong pattern stays on screen instead of being
        // cleared after 500 ms.
        if (this.activity.failCount < 4) {
            this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
        }
    }
}

/*
 * Checks patterns drawn on GestureUnlockActivity against patternStorage. A match marks the view
 * Correct and either opens MainActivity or records, broadcasts and marks unlocked lockPackageName
 * before finishing. A miss vibrates, updates the activity's retryCount and failCount, may reveal
 * the forgot-password button, and posts clearPatternRunnable.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;

import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

class UnlockPatternListener implements PatternViewController.OnPatternDetectedListener {
    final GestureUnlockActivity activity;

    UnlockPatternListener(GestureUnlockActivity gestureUnlockActivity) {
        this.activity = gestureUnlockActivity;
    }

    @Override
    public void onDetected(@NonNull List<LockPatternView.PatternCell> pattern) {
        if (this.activity.patternStorage.checkPattern(pattern)) {
            this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            // Every lockFrom other than the main-activity value takes the unlock branch, so a
            // match always finishes the screen.
            if (this.activity.lockFrom.equals("lock_from_lock_main_activity")) {
                if (this.activity.isFingerprintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.activity.fingerprintAuthenticator.stopListening();
                }
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            } else {
                // The unlock time and package go both to preferences and to the UNLOCK_ACTION
                // extras. The two timestamps come from separate currentTimeMillis calls and may
                // differ slightly.
                PrefsManager.getInstance().putLong("lock_curr_milliseconds", System.currentTimeMillis());
                PrefsManager.getInstance().putString("last_load_package_name", this.activity.lockPackageName);
                Intent intent = new Intent("UNLOCK_ACTION");
                intent.putExtra("LOCK_SERVICE_LASTTIME", System.currentTimeMillis());
                intent.putExtra("LOCK_SERVICE_LASTAPP", this.activity.lockPackageName);
                this.activity.sendBroadcast(intent);
                this.activity.lockManager.markUnlocked(this.activity.lockPackageName);
            }
            this.activity.finish();
            return;
        }
        this.activity.vibrateDevice();
        // This is read before incrementing, so the button shows from the second wrong pattern when
        // primium_state is true.
        if (this.activity.retryCount >= 1 && PrefsManager.getInstance().getBoolean("primium_state")) {
            this.activity.forgotPasswordButton.setVisibility(View.VISIBLE);
        }
        this.activity.retryCount = this.activity.retryCount + 1;
        this.activity.handleIntruderSelfie();
        this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Patterns under 4 cells do not count toward failCount. With two counted failures,
        // remaining is 4 - 2 = 2.
        if (pattern.size() >= 4) {
            this.activity.failCount = this.activity.failCount + 1;
            int remaining = 4 - this.activity.failCount;
            // The text is a fixed resource string and remaining only gates it, so the text is
            // updated while failCount is at most 4.
            if (remaining >= 0) {
                this.activity.unlockFailTip.setText(this.activity.getResources().getString(R.string.password_error_count));
            }
        }
        // With failCount 3 or more, the runnable is posted twice with the same 500 ms delay.
        if (this.activity.failCount >= 3) {
            this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
        }
        this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
    }
}

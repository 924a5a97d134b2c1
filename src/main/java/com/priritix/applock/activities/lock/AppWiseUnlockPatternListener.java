/*
 * Handles each finished pattern on the per-app lock screen by reading and changing fields of the
 * owning GestureUnlockAppWiseActivity. A correct pattern opens MainActivity or publishes the
 * unlock of lockPackageName, then finishes. A wrong one updates retryCount and failCount, may
 * reveal the forgot-password button and schedules clearPatternRunnable.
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

/**
 * Checks a drawn pattern on the per-app lock screen using patternLockStore.checkPattern. A
 * match routes like the PIN path.
 */
class AppWiseUnlockPatternListener implements PatternViewController.OnPatternDetectedListener {
    final GestureUnlockAppWiseActivity activity;

    AppWiseUnlockPatternListener(GestureUnlockAppWiseActivity gestureUnlockAppWiseActivity) {
        this.activity = gestureUnlockAppWiseActivity;
    }

    @Override
    public void onDetected(@NonNull List<LockPatternView.PatternCell> pattern) {
        if (this.activity.patternLockStore.checkPattern(pattern)) {
            this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            // lockFrom must be non-null, since equals is called on it. Every value other than the
            // main-activity one takes the unlock branch, so a correct pattern always finishes the
            // screen.
            if (this.activity.lockFrom.equals("lock_from_lock_main_activity")) {
                if (this.activity.isFingerprintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.activity.fingerprintAuthenticator.stopListening();
                }
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            } else {
                // The unlock time and package go to preferences and to the UNLOCK_ACTION extras.
                // The two times come from separate currentTimeMillis calls, so they may differ
                // slightly. lockManager then marks the package unlocked.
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
        // On failure the device vibrates first. retryCount then counts every wrong pattern,
        // regardless of length.
        this.activity.vibrate();
        // retryCount is read before it is incremented, so the button appears from the second wrong
        // pattern, and only when primium_state is true.
        if (this.activity.retryCount >= 1 && PrefsManager.getInstance().getBoolean("primium_state")) {
            this.activity.forgotPasswordButton.setVisibility(View.VISIBLE);
        }
        this.activity.retryCount = this.activity.retryCount + 1;
        this.activity.handleIntruderSelfie();
        this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Only patterns of 4 or more cells count toward failCount. For example, after three such
        // failures remaining is 1.
        if (pattern.size() >= 4) {
            this.activity.failCount = this.activity.failCount + 1;
            int remaining = 4 - this.activity.failCount;
            if (remaining >= 0) {
                // The text is a fixed string resource and remaining only gates it. It is therefore
                // set while failCount is at most 4 and left unchanged after that.
                this.activity.unlockFailTip.setText(this.activity.getResources().getString(R.string.password_error_count));
            }
        }
        // From failCount 3 on, clearPatternRunnable is posted here and again below, both with a
        // 500 ms delay.
        if (this.activity.failCount >= 3) {
            this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
        }
        this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
    }
}

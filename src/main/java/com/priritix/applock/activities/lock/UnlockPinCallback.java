/*
 * Checks PINs typed on GestureUnlockActivity through pinStorage. A correct PIN shows the animated
 * fingerprint icon and the Correct state, then either opens MainActivity or saves, broadcasts and
 * marks unlocked lockPackageName, and finishes. A wrong one updates retryCount and failCount on
 * the activity, shakes and resets the PIN pad, and schedules clearPatternRunnable. Unlike the
 * per-app callback, it logs nothing.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.priritix.applock.AnimatedVectorHelper;
import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.pinLock.PinLockListener;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;

class UnlockPinCallback implements PinLockListener {
    final GestureUnlockActivity activity;

    /**
     * Empty. Wrong PINs are handled in onPinEntered after checkPin returns false.
     */
    @Override
    public void onPinFailed(int enteredLength, String enteredPin) {
    }

    @Override
    public void onPinReset() {
    }

    UnlockPinCallback(GestureUnlockActivity gestureUnlockActivity) {
        this.activity = gestureUnlockActivity;
    }

    @Override
    public void onPinEntered(String pin) {
        if (this.activity.pinStorage.checkPin(pin)) {
            AnimatedVectorHelper.setAnimatedDrawable(this.activity.fingerView, this.activity.fingerprintIcon);
            this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            if (this.activity.lockFrom.equals("lock_from_lock_main_activity")) {
                // Stops fingerprint listening before leaving, but only on API 23 or higher with
                // fingerprint unlock enabled.
                if (this.activity.isFingerprintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.activity.fingerprintAuthenticator.stopListening();
                }
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            } else {
                // Saves the unlock time and package, sends them in UNLOCK_ACTION, then asks
                // lockManager to mark the package unlocked.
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
        // retryCount is tested before the increment, so the forgot-password button appears from
        // the third wrong PIN while primium_state is true.
        if (this.activity.retryCount >= 2 && PrefsManager.getInstance().getBoolean("primium_state")) {
            this.activity.forgotPasswordButton.setVisibility(View.VISIBLE);
        }
        this.activity.retryCount = this.activity.retryCount + 1;
        this.activity.handleIntruderSelfie();
        this.activity.shakeLockView();
        // resetPin clears the entered digits right away, so the next attempt starts empty.
        this.activity.pinLockView.resetPin();
        this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Only PINs of 4 or more digits count toward failCount. remaining counts down from 3
        // (failCount 1 gives 3; failCount 4 gives 0).
        if (pin.length() >= 4) {
            this.activity.failCount = this.activity.failCount + 1;
            int remaining = 4 - this.activity.failCount;
            if (remaining >= 0) {
                this.activity.unlockFailTip.setText(this.activity.getResources().getString(R.string.pin_error_count));
            }
        }
        // From failCount 3 on, the runnable is queued twice for the same 500 ms delay.
        if (this.activity.failCount >= 3) {
            this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
        }
        this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
    }
}

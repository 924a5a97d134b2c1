/*
 * Checks each PIN entered on the per-app lock screen with pinLockStore and updates the owning
 * GestureUnlockAppWiseActivity directly. A match shows the animated fingerprint icon and the
 * Correct state, then opens MainActivity or publishes the unlock of lockPackageName, and finishes.
 * A miss updates the counters, shakes and resets the PIN pad, and schedules clearPatternRunnable.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.priritix.applock.AnimatedVectorHelper;
import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.pinLock.PinLockListener;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;

/**
 * Handles PIN entry on the per-app lock screen. retryCount counts every wrong PIN, and failCount
 * counts only 4+ digit ones.
 */
class AppWiseUnlockPinCallback implements PinLockListener {
    final GestureUnlockAppWiseActivity activity;

    /**
     * Empty. All failure handling runs in onPinEntered after checkPin returns false.
     */
    @Override
    public void onPinFailed(int enteredLength, String enteredPin) {
    }

    @Override
    public void onPinReset() {
    }

    AppWiseUnlockPinCallback(GestureUnlockAppWiseActivity gestureUnlockAppWiseActivity) {
        this.activity = gestureUnlockAppWiseActivity;
    }

    @Override
    public void onPinEntered(String pin) {
        // Logged at error level under the "datasaved" tag on every entry. The PIN value itself is
        // not included.
        Log.e("datasaved", "PIN entered");
        if (this.activity.pinLockStore.checkPin(pin)) {
            AnimatedVectorHelper.setAnimatedDrawable(this.activity.fingerView, this.activity.fingerprintIcon);
            this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            // Any lockFrom other than the main-activity source unlocks lockPackageName, so a
            // correct PIN always finishes this screen.
            if (this.activity.lockFrom.equals("lock_from_lock_main_activity")) {
                if (this.activity.isFingerprintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.activity.fingerprintAuthenticator.stopListening();
                }
                this.activity.startActivity(new Intent(this.activity, MainActivity.class));
            } else {
                // Saves the unlock time and package to preferences, broadcasts UNLOCK_ACTION with
                // the same pair, then tells lockManager to mark the package unlocked.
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
        // retryCount is checked before incrementing, so the password-unlock option shows from
        // the third wrong PIN, and only while "primium_state" is set.
        if (this.activity.retryCount >= 2 && PrefsManager.getInstance().getBoolean("primium_state")) {
            this.activity.forgotPasswordButton.setVisibility(View.VISIBLE);
        }
        this.activity.retryCount = this.activity.retryCount + 1;
        this.activity.handleIntruderSelfie();
        this.activity.shakeLockView();
        // resetPin empties the pad at once, while clearPatternRunnable is posted separately to run
        // after 500 ms.
        this.activity.pinLockView.resetPin();
        this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // A PIN shorter than 4 digits raises retryCount but not failCount. With failCount 2 before
        // this entry, it becomes 3 and remaining is 1, so the pin_error_count text is set.
        if (pin.length() >= 4) {
            this.activity.failCount = this.activity.failCount + 1;
            int remaining = 4 - this.activity.failCount;
            if (remaining >= 0) {
                this.activity.unlockFailTip.setText(this.activity.getResources().getString(R.string.pin_error_count));
            }
        }
        // From failCount 3 on, clearPatternRunnable is posted twice for the same 500 ms delay.
        if (this.activity.failCount >= 3) {
            this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
        }
        this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
    }
}

/*
 * Checks PINs on the self-unlock screen through pinStorage. A correct PIN is routed by lockFrom in
 * the same four ways as the self-unlock pattern listener, and the activity finishes unless
 * lockFrom is unrecognized. A wrong PIN shakes and resets the pad, updates retryCount and
 * failCount on the owning GestureSelfUnlockActivity, and may turn AutoRecordPic off.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.pinLock.PinLockListener;
import com.priritix.applock.activities.setting.LockSettingActivity;
import com.priritix.applock.utils.PrefsManager;

class SelfUnlockPinCallback implements PinLockListener {
    final GestureSelfUnlockActivity activity;

    /**
     * Empty. All failure handling runs in onPinEntered.
     */
    @Override
    public void onPinFailed(int enteredLength, String enteredPin) {
    }

    @Override
    public void onPinReset() {
    }

    SelfUnlockPinCallback(GestureSelfUnlockActivity gestureSelfUnlockActivity) {
        this.activity = gestureSelfUnlockActivity;
    }

    @Override
    public void onPinEntered(String pin) {
        // Logged at error level under the "datasaved" tag on each entry. The PIN value is not
        // included.
        Log.e("datasaved", "PIN entered");
        if (this.activity.pinStorage.checkPin(pin)) {
            // Unlike the pattern listener, this path starts MainActivity without task flags and
            // does not set the pattern view to Correct.
            if (this.activity.lockFrom.equals("lock_from_lock_main_activity")) {
                if (this.activity.isFingerprintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    this.activity.fingerprintAuthenticator.stopListening();
                }
                Intent intent = new Intent(this.activity, MainActivity.class);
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
        // retryCount is compared before it is incremented, so the button appears from the third
        // wrong PIN when primium_state is true.
        if (this.activity.retryCount >= 2 && PrefsManager.getInstance().getBoolean("primium_state")) {
            this.activity.forgotPasswordButton.setVisibility(View.VISIBLE);
        }
        this.activity.retryCount = this.activity.retryCount + 1;
        this.activity.handleIntruderSelfie();
        this.activity.shakeLockView();
        this.activity.pinLockView.resetPin();
        // Only entries of 4 or more digits count toward failCount, so short entries never
        // reach the thresholds below.
        if (pin.length() >= 4) {
            this.activity.failCount = this.activity.failCount + 1;
        }
        // For example, three wrong 4-digit PINs take failCount to 3 and disable AutoRecordPic. A
        // fourth stops the 500 ms clearPatternRunnable from being posted.
        if (this.activity.failCount >= 3) {
            PrefsManager.getInstance().putBoolean("AutoRecordPic", false);
        }
        if (this.activity.failCount < 4) {
            this.activity.patternView.postDelayed(this.activity.clearPatternRunnable, 500);
        }
    }
}

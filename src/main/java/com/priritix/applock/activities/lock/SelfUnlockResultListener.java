/*
 * Reacts to FingerprintAuthenticator results on the self-unlock screen and acts only on success.
 * It shows the animated fingerprint drawable and the Correct pattern state. It then routes by
 * lockFrom to MainActivity, to LockSettingActivity or to lockManager updates for lockPackageName.
 * It finishes the activity unless lockFrom matches none of the four handled values.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.os.Build;

import com.priritix.applock.AnimatedVectorHelper;
import com.priritix.applock.activities.billing.FingerprintAuthenticator;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.setting.LockSettingActivity;
import com.priritix.applock.widget.LockPatternView;

/**
 * Runs when an unlock through FingerprintAuthenticator succeeds on the self-unlock screen. It routes by
 * lockFrom exactly like a correct PIN or pattern.
 */
class SelfUnlockResultListener implements FingerprintAuthenticator.ResultListener {
    final GestureSelfUnlockActivity activity;

    /**
     * Start and stop of listening are ignored.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    SelfUnlockResultListener(GestureSelfUnlockActivity gestureSelfUnlockActivity) {
        this.activity = gestureSelfUnlockActivity;
    }

    @Override
    public void onSuccess() {
        AnimatedVectorHelper.setAnimatedDrawable(this.activity.fingerView, this.activity.fingerprintDrawable);
        this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        // lockFrom must be non-null, as equals is called on it directly.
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
            // An unrecognized lockFrom returns before finish, so the screen stays open after a
            // successful fingerprint.
            return;
        } else {
            // lock_from_unlock updates the package's lock state with true, marks it unlocked, then
            // broadcasts finish_unlock_this_app.
            this.activity.lockManager.updateLockState(this.activity.lockPackageName, true);
            this.activity.lockManager.markUnlocked(this.activity.lockPackageName);
            this.activity.sendBroadcast(new Intent("finish_unlock_this_app"));
        }
        this.activity.finish();
    }
}

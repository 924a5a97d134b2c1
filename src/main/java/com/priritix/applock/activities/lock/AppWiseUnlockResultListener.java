/*
 * Receives fingerprint results for the per-app lock screen from FingerprintAuthenticator and acts
 * only on success. On success it shows the animated fingerprint icon and the Correct pattern
 * state. It then either opens MainActivity or records and broadcasts the unlock of
 * lockPackageName, and finishes the activity on both paths.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.os.Build;

import com.priritix.applock.AnimatedVectorHelper;
import com.priritix.applock.activities.billing.FingerprintAuthenticator;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;

class AppWiseUnlockResultListener implements FingerprintAuthenticator.ResultListener {
    final GestureUnlockAppWiseActivity activity;

    /**
     * Start and stop events are ignored.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    AppWiseUnlockResultListener(GestureUnlockAppWiseActivity gestureUnlockAppWiseActivity) {
        this.activity = gestureUnlockAppWiseActivity;
    }

    @Override
    public void onSuccess() {
        AnimatedVectorHelper.setAnimatedDrawable(this.activity.fingerView, this.activity.fingerprintIcon);
        this.activity.patternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
        // Only the main-activity source goes to MainActivity. Every other source releases
        // lockPackageName.
        if (this.activity.lockFrom.equals("lock_from_lock_main_activity")) {
            // Stops the authenticator only on API 23 or higher with fingerprint unlock enabled,
            // before opening MainActivity.
            if (this.activity.isFingerprintEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.activity.fingerprintAuthenticator.stopListening();
            }
            this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        } else {
            // Records the unlock time and package name in preferences, repeats them as
            // UNLOCK_ACTION extras, and has lockManager mark the package unlocked.
            PrefsManager.getInstance().putLong("lock_curr_milliseconds", System.currentTimeMillis());
            PrefsManager.getInstance().putString("last_load_package_name", this.activity.lockPackageName);
            Intent intent = new Intent("UNLOCK_ACTION");
            intent.putExtra("LOCK_SERVICE_LASTTIME", System.currentTimeMillis());
            intent.putExtra("LOCK_SERVICE_LASTAPP", this.activity.lockPackageName);
            this.activity.sendBroadcast(intent);
            this.activity.lockManager.markUnlocked(this.activity.lockPackageName);
        }
        // Both branches reach this call, so a successful fingerprint always closes this screen.
        this.activity.finish();
    }
}

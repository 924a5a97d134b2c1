/*
 * Moves the splash on for a user who already has a lock, after the one-time read of the "applock"
 * config node that the splash animation listener starts. Success stores the config; failure skips
 * it. In both cases the loading indicator is hidden. Unless an in-app update was reported, the
 * gesture unlock screen then opens for this app's own package and the splash finishes.
 */
package com.priritix.applock.activities.main;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class RemoteConfigGestureListener implements ValueEventListener {

    final SplashAnimationListener parent;

    RemoteConfigGestureListener(SplashAnimationListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        parent.activity.storeRemoteConfig(dataSnapshot);
        parent.activity.loadingIndicator.hide();
        // When an update is reported, the splash stays open instead of moving on.
        if (!parent.activity.updateAvailable) {
            Intent lockIntent = new Intent(parent.activity, GestureSelfUnlockActivity.class);
            // The extras name this app's own package and the "lock_from_lock_main_activity"
            // source, which the unlock screen receives.
            lockIntent.putExtra("lock_package_name", "com.priritix.applock");
            lockIntent.putExtra("lock_from", "lock_from_lock_main_activity");
            parent.activity.startActivity(lockIntent);
            parent.activity.finish();
            parent.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Without the config the lock screen opens as it does offline.
        parent.activity.loadingIndicator.hide();
        // The failure path makes the same update check before leaving, but finishes without the
        // fade transition.
        if (!parent.activity.updateAvailable) {
            parent.activity.startActivity(new Intent(parent.activity, GestureSelfUnlockActivity.class)
                    .putExtra("lock_package_name", "com.priritix.applock").putExtra("lock_from", "lock_from_lock_main_activity"));
            parent.activity.finish();
        }
    }
}

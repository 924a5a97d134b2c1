/*
 * Moves the splash screen on to first-time setup once the one-time read of the "applock" config
 * node returns. On success, the config is copied into preferences before moving on; on failure,
 * the app moves on without it. Either way, the loading indicator is hidden and the password
 * creation screen replaces the splash.
 */
package com.priritix.applock.activities.main;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.priritix.applock.activities.pwd.CreatePwdActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

class RemoteConfigCreatePwdListener implements ValueEventListener {

    final SplashActivity activity;

    RemoteConfigCreatePwdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
        // The config is written before navigating, so it is saved even though the splash finishes
        // right after.
        activity.storeRemoteConfig(dataSnapshot);
        activity.loadingIndicator.hide();
        final Intent createPasswordIntent = new Intent(activity, CreatePwdActivity.class);
        // REORDER_TO_FRONT brings an already running password screen forward instead of stacking a
        // second copy.
        createPasswordIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(createPasswordIntent);
        activity.finish();
        // Called after finish, so the switch uses a fade in place of the default transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
        // Without the config the user still goes on to create the password.
        activity.loadingIndicator.hide();
        activity.startActivity(new Intent(activity, CreatePwdActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        activity.finish();
    }
}

/*
 * Picks the route when the splash fade ends. With "is_lock" true (its default), the splash runs
 * setup. Otherwise, when online, it shows the loader and reads the "applock" config node once
 * through RemoteConfigGestureListener. When offline, it opens the gesture unlock screen directly,
 * unless an update was reported.
 */
package com.priritix.applock.activities.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.priritix.applock.utils.PrefsManager;
import com.google.firebase.database.FirebaseDatabase;

class SplashAnimationListener extends AnimatorListenerAdapter {
    final SplashActivity activity;
    private int animationCount = 1;

    SplashAnimationListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // A missing "is_lock" value counts as true, so a fresh install goes through setup.
        if (PrefsManager.getInstance().getBoolean("is_lock", true)) {
            activity.proceedToSetup();
        }else {
            if (NetworkUtils.isNetworkAvailable(activity.getApplicationContext())){

                activity.loadingIndicator.show();
                // In the online case the read's listener, not this method, opens the unlock
                // screen.
                FirebaseDatabase.getInstance()
                        .getReference()
                        .child("applock")
                        .addListenerForSingleValueEvent(new RemoteConfigGestureListener(this));
            }
            else if (!activity.updateAvailable){
                Intent lockIntent = new Intent(activity, GestureSelfUnlockActivity.class);
                lockIntent.putExtra("lock_package_name", "com.priritix.applock");
                lockIntent.putExtra("lock_from", "lock_from_lock_main_activity");
                activity.startActivity(lockIntent);
                activity.finish();
                activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }


        }
    }
}

/*
 * Opens ForgotPasswordActivity from the per-app lock screen, marking it as the app-wise path and
 * passing the locked package name, then closes the lock screen.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.activities.ForgotPasswordActivity;

class AppWiseForgotPasswordClickListener implements View.OnClickListener {
    final GestureUnlockAppWiseActivity activity;

    AppWiseForgotPasswordClickListener(GestureUnlockAppWiseActivity gestureUnlockAppWiseActivity) {
        this.activity = gestureUnlockAppWiseActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ForgotPasswordActivity.class);
        intent.putExtra("FromAppWise", true);
        intent.putExtra("apppackagename", this.activity.lockPackageName);
        this.activity.startActivity(intent);
        // Because the lock screen is finished here, Back from the recovery screen cannot return to
        // it.
        this.activity.finish();
    }
}

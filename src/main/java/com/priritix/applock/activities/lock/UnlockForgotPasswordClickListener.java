/*
 * Opens ForgotPasswordActivity from GestureUnlockActivity with FromAppWise set to false, then
 * finishes the unlock screen.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.activities.ForgotPasswordActivity;

class UnlockForgotPasswordClickListener implements View.OnClickListener {
    final GestureUnlockActivity activity;

    UnlockForgotPasswordClickListener(GestureUnlockActivity gestureUnlockActivity) {
        this.activity = gestureUnlockActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ForgotPasswordActivity.class);
        // No package name is passed here, unlike the per-app listener, which adds apppackagename.
        intent.putExtra("FromAppWise", false);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}

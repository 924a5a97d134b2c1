/*
 * Opens ForgotPasswordActivity from the self-unlock screen with FromAppWise set to false and no
 * package name, then finishes the lock screen.
 */
package com.priritix.applock.activities.lock;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.activities.ForgotPasswordActivity;

class ForgotPasswordClickListener implements View.OnClickListener {
    final GestureSelfUnlockActivity activity;

    ForgotPasswordClickListener(GestureSelfUnlockActivity gestureSelfUnlockActivity) {
        this.activity = gestureSelfUnlockActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, ForgotPasswordActivity.class);
        intent.putExtra("FromAppWise", false);
        this.activity.startActivity(intent);
        // Finishing removes the self-unlock screen from the back stack.
        this.activity.finish();
    }
}

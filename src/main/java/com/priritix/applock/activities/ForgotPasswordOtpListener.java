/*
 * Checks the code typed into the OTP view against the code the server returned. On a match it
 * continues recovery. On a mismatch it clears the input, shakes the view and shows a long toast.
 */
package com.priritix.applock.activities;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.widget.Toast;

import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureCreateActivity;
import com.priritix.applock.widget.AppLockMenuDialog;

import in.aabhasjindal.otptextview.OTPListener;

class ForgotPasswordOtpListener implements OTPListener {

    final ForgotPasswordActivity activity;

    ForgotPasswordOtpListener(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOTPComplete(String code) {
        // The comparison is numeric after trimming, so surrounding spaces and leading zeros don't
        // matter: for example, " 0123" parses to 123.
        if (activity.serverCode.getCode() == Integer.parseInt(code.trim())) {
            Intent intent;
            if (activity.fromAppWise) {
                // In the app-wise flow, ForgotPasswordChoiceListener decides the next screen. The
                // activity stays open until a choice is made.
                new AppLockMenuDialog(activity, new ForgotPasswordChoiceListener(this), activity.appPackageName).show();
            } else
            {
                intent = new Intent(activity, GestureCreateActivity.class);
                // The fromforgetpassword extra marks this start of GestureCreateActivity as coming
                // from recovery.
                intent.putExtra("fromforgetpassword", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        } else
        {
            activity.otpView.setOTP("");
            // translationX values are pixel offsets that swing right and left with shrinking
            // amplitude (25, 15, 6) and end back at 0, over one second.
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.otpView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0);
            animator.setDuration(1000);
            animator.start();
            Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.wrong_verification_code), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInteractionListener() {
    }
}

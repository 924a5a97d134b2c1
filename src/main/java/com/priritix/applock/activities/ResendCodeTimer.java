/*
 * Countdown shown after a recovery code is sent. Each tick writes the remaining time as minutes
 * and zero-padded seconds after the resend_code_after text. On finish it re-enables the send
 * button and shows the resend_code text.
 */
package com.priritix.applock.activities;

import android.os.CountDownTimer;

import com.priritix.applock.R;

import java.util.concurrent.TimeUnit;

class ResendCodeTimer extends CountDownTimer {

    final ForgotPasswordActivity activity;

    ResendCodeTimer(ForgotPasswordActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Seconds are the total seconds minus whole minutes in seconds. For example, 125000 ms
        // gives 2 minutes and 125 - 120 = 5 seconds, shown as 2:05.
        activity.timerText.setText("" + String.format(activity.getString(R.string.resend_code_after) + " %d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
    }

    @Override
    public void onFinish() {
        activity.sendCodeButton.setEnabled(true);
        activity.timerText.setText(R.string.resend_code);
    }
}

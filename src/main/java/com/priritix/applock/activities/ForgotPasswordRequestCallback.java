/*
 * Receives the server's reply to a recovery-code request and moves ForgotPasswordActivity into its
 * code-entry stage.
 */
package com.priritix.applock.activities;

import android.util.Log;
import android.view.View;

import com.priritix.applock.api.ForgotPasswordResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgotPasswordRequestCallback implements Callback<ForgotPasswordResponse> {

    final ForgotPasswordActivity activity;

    ForgotPasswordRequestCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ForgotPasswordResponse> call, Response<ForgotPasswordResponse> response) {
        // Retrofit gives a null body for unsuccessful HTTP responses, so those change nothing and
        // send stays enabled.
        if (response.body() != null) {
            // The send button is disabled here and re-enabled only when the five-minute timer
            // finishes.
            activity.startResendTimer();
            activity.serverCode = response.body();
            activity.otpCardView.setVisibility(View.VISIBLE);
            activity.sendCodeButton.setEnabled(false);
        }
    }

    @Override
    public void onFailure(Call<ForgotPasswordResponse> call, Throwable t) {
        // Network failures are only logged, and the screen stays as it was.
        Log.e("errorrrr", t.getMessage());
    }
}

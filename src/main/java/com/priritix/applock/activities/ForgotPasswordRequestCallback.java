package com.priritix.applock.activities;

import android.util.Log;
import android.view.View;

import com.priritix.applock.api.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ForgotPasswordRequestCallback implements Callback<ErrorResponse> {

    final ForgotPasswordActivity activity;

    ForgotPasswordRequestCallback(ForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
        if (response.body() != null) {
            activity.startResendTimer();
            activity.serverCode = response.body();
            activity.otpCardView.setVisibility(View.VISIBLE);
            activity.sendCodeButton.setEnabled(false);
        }
    }

    @Override
    public void onFailure(Call<ErrorResponse> call, Throwable t) {
        Log.e("errorrrr", t.getMessage());
    }
}

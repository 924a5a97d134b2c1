/*
 * Lets the user recover access through a code sent to an email address. The user picks an address,
 * which comes back as an account name through onActivityResult, and then presses send.
 * ForgotPasswordRequestCallback stores the server's reply in serverCode, shows the OTP card,
 * disables the send button and starts a five-minute ResendCodeTimer. ForgotPasswordOtpListener
 * then compares the typed code with serverCode. restoreState looks up the views, and initViews
 * depends on it having run first, because initViews attaches listeners to sendCodeButton and
 * backButton. The helper classes read and write this activity's package-private fields directly.
 */
package com.priritix.applock.activities;

import android.accounts.AccountManager;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.main.NetworkUtils;
import com.priritix.applock.api.ApiClient;
import com.priritix.applock.api.ApiService;
import com.priritix.applock.api.ForgotPasswordResponse;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.google.android.gms.ads.InterstitialAd;

import in.aabhasjindal.otptextview.OtpTextView;
import retrofit2.Call;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {

    String logTag = ForgotPasswordActivity.class.getSimpleName();
    RelativeLayout sendCodeButton;
    LinearLayout backButton;
    /**
     * Request code checked in onActivityResult. Only a result carrying this value together with
     * RESULT_OK updates the chosen email.
     */
    int emailRequestCode = 23;
    TextView emailAddressView;
    TextView timerText;
    OtpTextView otpView;
    private PreferenceStore preferences;
    CardView otpCardView;
    /**
     * Holds the server's reply once a code request returns a body. Until then it stays null.
     */
    ForgotPasswordResponse serverCode;
    /**
     * Starts empty. The send button shows an error instead of requesting a code until
     * onActivityResult stores a chosen address here.
     */
    String email = "";
    /**
     * Set from the FromAppWise intent extra. When true, a correct code opens the per-app or
     * whole-app choice dialog instead of going straight to gesture setup.
     */
    public boolean fromAppWise = false;
    public String appPackageName;
    private InterstitialAd interstitialAd;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_forgot_password;
    }


    @Override
    protected void initViews() {
        sendCodeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    private void requestVerificationCode() {
        // The base URL comes from the stored "ourapp" preference, the same one OurAppActivity
        // uses. The reply arrives asynchronously in ForgotPasswordRequestCallback.
        ApiService apiService = ApiClient.getTrendingClient(preferences.getStringOrEmpty("ourapp")).create(ApiService.class);
        Call<ForgotPasswordResponse> call = apiService.forgetPassword(email);
        call.enqueue(new ForgotPasswordRequestCallback(this));
    }

    public void startResendTimer() {
        // 300000 ms is five minutes, ticking every 1000 ms. ResendCodeTimer shows the countdown
        // and re-enables the send button when it ends.
        new ResendCodeTimer(this,300000, 1000).start();
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        // Preferences are created here because requestVerificationCode later reads its base URL
        // from them.
        preferences = new PreferenceStore(getApplicationContext());
        if (getIntent().getBooleanExtra("FromAppWise", false)) {
            fromAppWise = true;
            appPackageName = getIntent().getStringExtra("apppackagename");
            Log.e(logTag, appPackageName);
        }
        emailAddressView = findViewById(R.id.email_address);
        timerText = findViewById(R.id.timertext);
        backButton = findViewById(R.id.back_btn);
        otpCardView = findViewById(R.id.otp_cardview);
        sendCodeButton = findViewById(R.id.btn_send_code);
        LockApplication.appLockEnabled = true;
        emailAddressView.setOnClickListener(new EmailAddressClickListener(this));

        otpView = findViewById(R.id.otp_view);
        otpView.setOtpListener(new ForgotPasswordOtpListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == emailRequestCode && resultCode == RESULT_OK) {
            // This local variable shadows the field, so the explicit this.email assignment below
            // is what the send button later checks.
            String email = intent.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
            emailAddressView.setText(email);
            this.email = email;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_send_code:
                if (email != "") {
                    // Without a network the click does nothing: no request is sent and no message
                    // is shown.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        requestVerificationCode();
                    }
                } else {
                    // No address has been chosen yet, so the error is shown on the email view
                    // itself.
                    emailAddressView.setError(getString(R.string.email_error));
                }

                break;
        }
    }

}

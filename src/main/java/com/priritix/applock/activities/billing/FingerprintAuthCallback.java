package com.priritix.applock.activities.billing;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Hands the fingerprint result to the authenticator's ResultListener. An error (also the cancel that
 * stopListening causes) ends the session.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    final FingerprintAuthenticator authenticator;

    FingerprintAuthCallback(FingerprintAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        authenticator.listener.onSuccess();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        authenticator.listener.onStop();
    }
}

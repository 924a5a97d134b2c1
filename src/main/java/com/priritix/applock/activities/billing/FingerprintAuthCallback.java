package com.priritix.applock.activities.billing;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import androidx.annotation.RequiresApi;

/**
 * Hands the fingerprint result to the manager's PatternCallback. An error (also the cancel that
 * stopListening causes) ends the session.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
class FingerprintAuthCallback extends FingerprintManager.AuthenticationCallback {
    final BillingManager manager;

    FingerprintAuthCallback(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        manager.listener.onSuccess();
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        manager.listener.onStop();
    }
}

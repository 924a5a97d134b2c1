package com.priritix.applock.activities.billing;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

/**
 * Fingerprint unlock for the lock screens. Set up as connect(), initialize(context), then
 * setResultListener(callback), which starts listening when the device has a sensor and an
 * enrolled finger; a recognised finger calls onSuccess.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthenticator {
    private CancellationSignal cancellationSignal;
    private FingerprintManager fingerprintManager;
    ResultListener listener;

    public interface ResultListener {
        void onStart();

        void onStop();

        void onSuccess();
    }

    /**
     * Opens a new session: the signal that stopListening cancels.
     */
    public void connect() {
        cancellationSignal = new CancellationSignal();
    }

    public void initialize(Context context) {
        fingerprintManager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
        if (fingerprintManager != null && fingerprintManager.isHardwareDetected()
                && fingerprintManager.hasEnrolledFingerprints()) {
            fingerprintManager.authenticate(null, cancellationSignal, 0, new FingerprintAuthCallback(this), null);
            listener.onStart();
        }
    }

    public void stopListening() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}

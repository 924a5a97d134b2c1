// Stand-in for Facebook Audience Network 5.x AdError: every load of the stand-ins ends in the SDK's no-fill error.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AdError {
    private static final AdError NO_FILL = new AdError(1001, "No Fill");

    private final int errorCode;
    private final String errorMessage;

    private AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Tells the listener, on the main thread, that no ad was served. */
    static void deliverNoFill(final Ad ad, final AdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(ad, NO_FILL);
            }
        });
    }
}

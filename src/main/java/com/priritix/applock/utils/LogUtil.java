/*
 * Static wrappers over android.util.Log that print only while one process-wide flag is set, and
 * the flag is on by default. The Default variants, logErrorQuick and logErrorShort use the tag
 * LogUtil, while logErrorAll uses the tag all.
 */
package com.priritix.applock.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";
    /**
     * Read on every call, so toggling it affects later log calls at once; being a static field, it
     * starts as true again in each new process.
     */
    private static boolean loggingEnabled = true;

    public static void logErrorAll(String message) {
        if (loggingEnabled) {
            Log.e("all", message);
        }
    }

    public static void logError(String tag, String message) {
        if (loggingEnabled) {
            Log.e(tag, message);
        }
    }

    public static void setLoggingEnabled(boolean enabled) {
        loggingEnabled = enabled;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    /**
     * Passes through logErrorShort to logErrorDefault, so it logs at error level with tag LogUtil
     * and still obeys the flag.
     */
    public static void logErrorQuick(String message) {
        logErrorShort(message);
    }

    public static void logInfo(String tag, String message) {
        if (loggingEnabled) {
            Log.i(tag, message);
        }
    }

    public static void logErrorDefault(String message) {
        if (loggingEnabled) {
            Log.e(TAG, message);
        }
    }

    public static void logWarning(String tag, String message) {
        if (loggingEnabled) {
            Log.w(tag, message);
        }
    }

    public static void logInfoDefault(String message) {
        if (loggingEnabled) {
            Log.i(TAG, message);
        }
    }

    public static void logErrorShort(String message) {
        logErrorDefault(message);
    }

    public static void logWarningDefault(String message) {
        if (loggingEnabled) {
            Log.w(TAG, message);
        }
    }
}

/*
 * Stores a PIN unchanged in the preferences under its key and checks a candidate by exact string
 * comparison; the package-private constructor lets a subclass keep its own PIN.
 */
package com.priritix.applock.utils;

import android.content.Context;

/**
 * The master PIN, kept in the app's preferences under "pin".
 */
public class PinStorage {
    private final PreferenceStore prefs;
    private final String key;

    public PinStorage(Context context) {
        this(context, "pin");
    }

    PinStorage(Context context, String key) {
        this.prefs = new PreferenceStore(context);
        this.key = key;
    }

    public void storePin(String pin) {
        prefs.putString(key, pin);
    }

    public boolean checkPin(String pin) {
        return prefs.getStringOrEmpty(key).equals(pin);
    }
}

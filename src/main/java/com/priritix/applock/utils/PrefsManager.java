package com.priritix.applock.utils;

import android.content.Context;

/**
 * App-wide settings singleton, set up once by LockApplication through init. It reads and writes
 * the same "GYM_pref" file as PreferenceStore, so a key written through either is read through
 * the other.
 */
public class PrefsManager {
    private static final PrefsManager instance = new PrefsManager();
    private PreferenceStore store;

    public static PrefsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        store = new PreferenceStore(context.getApplicationContext());
    }

    public boolean getBoolean(String key) {
        return store.getBoolean(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return store.prefs.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return store.getString(key, defaultValue);
    }

    /**
     * -1 when the key was never written.
     */
    public long getLong(String key) {
        return store.getLong(key);
    }

    public void putBoolean(String key, boolean value) {
        store.putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        store.putInt(key, value);
    }

    public void putLong(String key, long value) {
        store.putLong(key, value);
    }

    public void putString(String key, String value) {
        store.putString(key, value);
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void setLong(String key, long value) {
        putLong(key, value);
    }

    public void setString(String key, String value) {
        putString(key, value);
    }
}

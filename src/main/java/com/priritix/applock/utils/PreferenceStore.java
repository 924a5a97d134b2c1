/*
 * Wraps the private SharedPreferences file GYM_pref with typed getters and setters. One editor is
 * created in the constructor and reused for every write. Each put commits synchronously on the
 * calling thread, so the value is on disk when the call returns.
 */
package com.priritix.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    Context context;
    boolean dirty;

    public PreferenceStore(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("GYM_pref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getSecretKey() {
        return prefs.getString("SECRET_KEY", null);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).commit();
    }

    /**
     * The value is unboxed, so passing null throws NullPointerException.
     */
    public void putLong(String key, Long value) {
        editor.putLong(key, value).commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).commit();
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    /**
     * A missing key reads as 0.
     */
    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public void putString(String key, String value) {
        editor.putString(key, value).commit();
    }

    /**
     * Returns -1 for a missing key, which looks the same as a stored -1; call hasKey to tell the
     * two apart.
     */
    public long getLong(String key) {
        return prefs.getLong(key, -1l);
    }

    public String getStringOrEmpty(String key) {
        return prefs.getString(key, "");
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    /**
     * Stored under SECRET_KEY; getSecretKey returns null until this has been called.
     */
    public void setSecretKey(String secretKey) {
        editor.putString("SECRET_KEY", secretKey).commit();
    }
}

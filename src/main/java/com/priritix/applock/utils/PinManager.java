package com.priritix.applock.utils;

import android.content.Context;

/**
 * The PIN of one app that has its own lock, kept like the master PIN under "pin_<package>".
 */
public class PinManager extends PinStorage {

    public PinManager(Context context, String packageName) {
        super(context, "pin_" + packageName);
    }

    public void savePin(String pin) {
        storePin(pin);
    }
}

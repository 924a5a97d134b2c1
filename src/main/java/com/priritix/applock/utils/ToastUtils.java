package com.priritix.applock.utils;

import android.widget.Toast;

import com.priritix.applock.LockApplication;

public class ToastUtils {

    /**
     * Shows a short toast through the application context, so any screen may call it.
     */
    public static void showShortToast(String message) {
        Toast.makeText(LockApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}

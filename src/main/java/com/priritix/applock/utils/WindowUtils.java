package com.priritix.applock.utils;

import android.view.Window;
import android.view.WindowManager;

public class WindowUtils {

    /**
     * Hides or shows the status bar for this window.
     */
    public static void setFullscreen(Window window, boolean fullscreen) {
        if (fullscreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}

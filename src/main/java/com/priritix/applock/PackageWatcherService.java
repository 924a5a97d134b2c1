/*
 * Accessibility service that logs the package name of each window-state change event that carries
 * one, and takes no other action.
 */
package com.priritix.applock;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.util.Log;
import android.view.accessibility.AccessibilityEvent;

public class PackageWatcherService extends AccessibilityService {
    @Override
    @SuppressLint("WrongConstant")
    public void onAccessibilityEvent(AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            // Some events come without a package name, so a null one is skipped rather than
            // logged.
            if (event.getPackageName() != null) {
                Log.e("apkpackagename", event.getPackageName().toString());
            }
        }
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

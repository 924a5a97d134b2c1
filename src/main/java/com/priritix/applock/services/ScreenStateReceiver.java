/*
 * Passes screen broadcasts on to the LockService that registers it for screen on and off.
 */
package com.priritix.applock.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Screen on and off for LockService.
 */
class ScreenStateReceiver extends BroadcastReceiver {
    final LockService service;

    ScreenStateReceiver(LockService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            service.onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            // Null matches no package, so checkForeground's next poll treats the app in front as
            // new and handles it again.
            service.checkedPackage = null;
        }
    }
}

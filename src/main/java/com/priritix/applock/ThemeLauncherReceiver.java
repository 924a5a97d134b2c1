/*
 * Broadcast receiver that checks whether the received action equals ACTION_DISABLE_THEME_LAUNCHER.
 * The result of that check is not used, so receiving a broadcast changes no state.
 */
package com.priritix.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ThemeLauncherReceiver extends BroadcastReceiver {
    public static final String ACTION_DISABLE_THEME_LAUNCHER = "com.priritix.applock.ACTION_DISABLE_THEME_LAUNCHER";
    @Override
    public void onReceive(Context context, Intent intent) {
        ACTION_DISABLE_THEME_LAUNCHER.equals(intent.getAction());
    }
}

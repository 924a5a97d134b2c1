/*
 * Handles NoInternetDialog's Wi-Fi button: it asks the system WifiManager to turn Wi-Fi on and
 * starts the dialog's Wi-Fi animation. Any exception is logged rather than allowed to leave the
 * click handler.
 */
package com.priritix.applock.widget;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;
import android.view.View;

class WifiEnableClickListener implements View.OnClickListener {
    final NoInternetDialog dialog;

    WifiEnableClickListener(NoInternetDialog noInternetDialog) {
        this.dialog = noInternetDialog;
    }

    @Override
    public void onClick(View v) {
        try {
            // Obtained from the application context rather than the dialog's own context.
            WifiManager wifiManager = (WifiManager) this.dialog.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                wifiManager.setWifiEnabled(true);
            }
            // Outside the null check, so the animation starts even when no WifiManager is
            // returned; an exception thrown earlier skips it.
            this.dialog.wifiAnimation.start();
        } catch (Exception e) {
            Log.e("errorinmobile", "5 " + e.getMessage());
        }
    }
}

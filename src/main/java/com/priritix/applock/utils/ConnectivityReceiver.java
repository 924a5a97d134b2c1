package com.priritix.applock.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priritix.applock.activities.main.NetworkUtils;

/**
 * Turns connectivity changes into the local broadcasts "NETWORK" (connected) and
 * "NETWORK_NOT_AVAILABLE" that the splash screen listens for.
 */
public class ConnectivityReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = NetworkUtils.isNetworkAvailable(context) ? "NETWORK" : "NETWORK_NOT_AVAILABLE";
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}

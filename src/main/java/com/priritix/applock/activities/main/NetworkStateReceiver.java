/*
 * Listens for the splash screen's local "NETWORK" and "NETWORK_NOT_AVAILABLE" broadcasts. When the
 * network returns and "is_lock" is true (its default), a showing no-internet dialog is dismissed
 * and the loading indicator is shown. The lost-network broadcast is only logged.
 */
package com.priritix.applock.activities.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.priritix.applock.utils.PrefsManager;

class NetworkStateReceiver extends BroadcastReceiver {

    final SplashActivity activity;

    NetworkStateReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The null check on the action covers broadcasts sent without one.
        if (intent.getAction() != null && intent.getAction().equals("NETWORK")) {
            if (PrefsManager.getInstance().getBoolean("is_lock",true)) {
                // Nothing changes unless the no-internet dialog exists; the splash creates it when
                // it finds no network.
                if (activity.noNetworkDialog != null) {
                    if (activity.noNetworkDialog.isShowing())
                        activity.noNetworkDialog.dismiss();
                    // The indicator is shown only inside the dialog branch, so it appears only
                    // after a dialog was created.
                    if (activity.loadingIndicator != null)
                    activity.loadingIndicator.show();

                }
            }
            Log.e("splashdata", "network available");

        } else if (intent.getAction() != null && intent.getAction().equals("NETWORK_NOT_AVAILABLE")) {
            Log.e("splashdata", "network not available");

        }
    }
}

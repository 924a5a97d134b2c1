package com.priritix.applock.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver that notifies its listener when the status of purchases changes.
 */
public class PurchasesUpdatedReceiver extends BroadcastReceiver {

    /**
     * onReceive ignores the intent's action, so filtering on this value must happen at
     * registration.
     */
    public static final String ACTION_PURCHASES_UPDATED = "com.android.vending.billing.PURCHASES_UPDATED";
    /**
     * The listener to be notified when billing purchases are changed.
     */
    private final Listener listener;

    public PurchasesUpdatedReceiver(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null listener is allowed; broadcasts are then ignored.
        if (this.listener != null) {
            this.listener.onPurchasesUpdated();
        }
    }

    /**
     * Listens for updates in purchases.
     */
    public interface Listener {
        /**
         * Called when purchases are updated.
         */
        void onPurchasesUpdated();
    }
}

/*
 * Reacts to the completion of in-app billing setup on behalf of MainActivity. A failed result is
 * passed to showError. A successful one, provided MainActivity's iabHelper is still non-null,
 * creates and registers a PurchasesUpdatedReceiver for the purchases-updated broadcast. It then
 * asks the helper for the inventory asynchronously, with results delivered to MainActivity's
 * inventoryListener.
 */
package com.priritix.applock.activities.main;

import android.content.IntentFilter;
import android.util.Log;

import com.priritix.applock.billing.IabHelper;
import com.priritix.applock.billing.IabResult;
import com.priritix.applock.billing.PurchasesUpdatedReceiver;

class BillingSetupFinishedListener implements IabHelper.OnBillingSetupFinishedListener {
    final MainActivity mainActivity;

    BillingSetupFinishedListener(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSetupFinished(IabResult iabResult) {
        Log.d("MainActivity", "Setup finished.");
        if (!iabResult.isSuccess()) {
            this.mainActivity.showError("Problem setting up in-app billing: " + iabResult);
        } else if (this.mainActivity.iabHelper != null) {
            // Registration comes before the inventory query, so purchase updates broadcast while
            // the query is running are already received.
            this.mainActivity.purchasesReceiver = new PurchasesUpdatedReceiver(this.mainActivity);
            this.mainActivity.registerReceiver(this.mainActivity.purchasesReceiver, new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED"));
            Log.d("MainActivity", "Setup successful. Querying inventory.");
            try {
                this.mainActivity.iabHelper.queryInventoryAsync(this.mainActivity.inventoryListener);
            } catch (IabHelper.BillingException e) {
                // The helper refuses the query while another asynchronous operation is in
                // progress; the error is shown and no inventory request is made.
                this.mainActivity.showError("Error querying inventory. Another async operation in progress.");
            }
        }
    }
}

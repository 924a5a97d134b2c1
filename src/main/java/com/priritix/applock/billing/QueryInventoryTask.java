/*
 * Runs an inventory query on whatever thread executes it, then hands the outcome to the listener
 * through the handler. finishAsyncOperation is called whether the query succeeded or threw, and
 * only then is the notification posted.
 */
package com.priritix.applock.billing;

import android.os.Handler;

import java.util.List;

class QueryInventoryTask implements Runnable {
    final IabHelper helper;
    final boolean querySkuDetails;
    final List moreSkus;
    final List moreSubs;
    final IabHelper.OnQueryInventoryFinishedListener listener;
    final Handler handler;

    QueryInventoryTask(IabHelper iabHelper, boolean querySkuDetails, List moreSkus, List moreSubs, IabHelper.OnQueryInventoryFinishedListener onQueryInventoryFinishedListener, Handler handler) {
        this.helper = iabHelper;
        this.querySkuDetails = querySkuDetails;
        this.moreSkus = moreSkus;
        this.moreSubs = moreSubs;
        this.listener = onQueryInventoryFinishedListener;
        this.handler = handler;
    }

    public void run() {
        Inventory inventory = null;
        // The result starts as success code 0. Only a thrown IabException replaces it, and in that
        // case inventory stays null.
        IabResult iabResult = new IabResult(0, "Inventory refresh successful.");
        try {
            inventory = this.helper.queryInventory(this.querySkuDetails, this.moreSkus, this.moreSubs);
        } catch (IabException e) {
            iabResult = e.getResult();
        }
        this.helper.finishAsyncOperation();
        // Nothing is posted if the helper is disposed at this point or if no listener was given.
        if (!this.helper.disposed && this.listener != null) {
            this.handler.post(new NotifyQueryFinishedRunnable(this, iabResult, inventory));
        }
    }
}

/*
 * Runs on the query task's handler and passes the result and inventory to the query listener. The
 * inventory is null when the query threw an IabException.
 */
package com.priritix.applock.billing;

class NotifyQueryFinishedRunnable implements Runnable {
    final QueryInventoryTask task;
    final IabResult result;
    final Inventory inventory;

    NotifyQueryFinishedRunnable(QueryInventoryTask queryInventoryTask, IabResult iabResult, Inventory inventory) {
        this.task = queryInventoryTask;
        this.result = iabResult;
        this.inventory = inventory;
    }

    public void run() {
        this.task.listener.onQueryInventoryFinished(this.result, this.inventory);
    }
}

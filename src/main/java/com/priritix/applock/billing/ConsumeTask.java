/*
 * Consumes a list of purchases one at a time through the helper and reports the outcome through
 * the handler. Each purchase adds one IabResult to results, in list order. A failed consume
 * records the exception's result, and the loop goes on to the next purchase. After
 * finishAsyncOperation, the task posts to the single listener, the multi listener or both,
 * whichever is set, unless the helper is disposed.
 */
package com.priritix.applock.billing;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

class ConsumeTask implements Runnable {
    final IabHelper helper;
    final List purchases;
    final IabHelper.OnConsumeFinishedListener singleListener;
    final Handler handler;
    final IabHelper.ConsumeMultiFinishedListener multiListener;

    ConsumeTask(IabHelper iabHelper, List purchases, IabHelper.OnConsumeFinishedListener consumeFinishedListener, Handler handler, IabHelper.ConsumeMultiFinishedListener consumeMultiFinishedListener) {
        this.helper = iabHelper;
        this.purchases = purchases;
        this.singleListener = consumeFinishedListener;
        this.handler = handler;
        this.multiListener = consumeMultiFinishedListener;
    }

    public void run() {
        List results = new ArrayList();
        for (Purchase purchase : (List<Purchase>) this.purchases) {
            try {
                this.helper.consume(purchase);
                results.add(new IabResult(0, "Successful consume of sku " + purchase.getSku()));
            } catch (IabException e) {
                results.add(e.getResult());
            }
        }
        // This runs before any posting, even when consumes failed, because every IabException is
        // caught inside the loop.
        this.helper.finishAsyncOperation();
        if (!this.helper.disposed && this.singleListener != null) {
            this.handler.post(new NotifyConsumeSingleRunnable(this, results));
        }
        if (!this.helper.disposed && this.multiListener != null) {
            this.handler.post(new NotifyConsumeMultiRunnable(this, results));
        }
    }
}

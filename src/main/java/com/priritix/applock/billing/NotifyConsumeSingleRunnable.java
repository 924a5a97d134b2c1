/*
 * Runs on the task's handler and reports only the first purchase and its result to the
 * single-consume listener. Later entries are not passed on.
 */
package com.priritix.applock.billing;

import java.util.List;

class NotifyConsumeSingleRunnable implements Runnable {
    final ConsumeTask task;
    final List results;

    NotifyConsumeSingleRunnable(ConsumeTask consumeTask, List results) {
        this.task = consumeTask;
        this.results = results;
    }

    public void run() {
        this.task.singleListener.onConsumeFinished((Purchase) this.task.purchases.get(0), (IabResult) this.results.get(0));
    }
}

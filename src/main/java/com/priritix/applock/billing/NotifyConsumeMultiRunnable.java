/*
 * Runs on the task's handler and gives the multi-consume listener the task's purchases together
 * with their results, index for index.
 */
package com.priritix.applock.billing;

import java.util.List;

class NotifyConsumeMultiRunnable implements Runnable {
    final ConsumeTask task;
    final List results;

    NotifyConsumeMultiRunnable(ConsumeTask consumeTask, List results) {
        this.task = consumeTask;
        this.results = results;
    }

    public void run() {
        this.task.multiListener.onConsumeMultiFinished(this.task.purchases, this.results);
    }
}

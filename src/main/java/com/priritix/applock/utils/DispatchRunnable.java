/*
 * Starts each deferred move in one pending batch, in list order, through the owning
 * FadeItemAnimator, then discards the batch. It changes two pieces of state it shares with the
 * owner: the batch list itself and the owner's moveBatches.
 */
package com.priritix.applock.utils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Replays one batch of deferred moves through startMove.
 */
class DispatchRunnable implements Runnable {
    final FadeItemAnimator owner;
    final ArrayList<FadeItemAnimator.MoveInfo> pending;

    DispatchRunnable(FadeItemAnimator owner, ArrayList<FadeItemAnimator.MoveInfo> pending) {
        this.owner = owner;
        this.pending = pending;
    }

    @Override
    public void run() {
        Iterator<FadeItemAnimator.MoveInfo> iterator = this.pending.iterator();

        while (iterator.hasNext()) {
            FadeItemAnimator.MoveInfo info = iterator.next();
            owner.startMove(info.holder, info.fromX, info.fromY, info.toX, info.toY);
        }

        // Empties the batch and drops it from the owner's moveBatches once every move in it has
        // been started.
        this.pending.clear();
        owner.moveBatches.remove(this.pending);
    }
}

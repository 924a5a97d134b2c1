package com.priritix.applock.utils;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;

/**
 * Item animator of the vault and intruder grids: removed items fade out, added items fade in,
 * moved items slide to their new place, and a changed item cross-fades from its old view to the
 * new one. Moves and changes wait for the removals, additions wait for all of them; the moves of
 * one pass run as a batch through DispatchRunnable.
 */
public class FadeItemAnimator extends SimpleItemAnimator {
    static final int REMOVE = 0, ADD = 1, MOVE = 2, CHANGE_OLD = 3, CHANGE_NEW = 4;

    private final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingMoves = new ArrayList<>();
    private final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();
    /**
     * Move batches posted to run after the removals; DispatchRunnable takes its batch out when it runs.
     */
    final ArrayList<ArrayList<ChangeInfo>> pendingChangeLists = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> runningAnimations = new ArrayList<>();

    /**
     * holder slides from (fromX, fromY) to (toX, toY); for a change, newHolder fades in in its place.
     */
    static class ChangeInfo {
        RecyclerView.ViewHolder holder, newHolder;
        int fromX, fromY, toX, toY;

        ChangeInfo(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder newHolder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.newHolder = newHolder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        holder.itemView.setAlpha(0f);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        if (fromX == toX && fromY == toY) {
            dispatchMoveFinished(holder);
            return false;
        }
        view.setTranslationX(fromX - toX);
        view.setTranslationY(fromY - toY);
        pendingMoves.add(new ChangeInfo(holder, null, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        View oldView = oldHolder.itemView;
        float translationX = oldView.getTranslationX(), translationY = oldView.getTranslationY(), alpha = oldView.getAlpha();
        endAnimation(oldHolder);
        oldView.setTranslationX(translationX);
        oldView.setTranslationY(translationY);
        oldView.setAlpha(alpha);
        if (newHolder != null) {
            endAnimation(newHolder);
            newHolder.itemView.setTranslationX(-(int) (toX - fromX - translationX));
            newHolder.itemView.setTranslationY(-(int) (toY - fromY - translationY));
            newHolder.itemView.setAlpha(0f);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        boolean removals = !pendingRemovals.isEmpty(), moves = !pendingMoves.isEmpty(),
                changes = !pendingChanges.isEmpty(), additions = !pendingAdditions.isEmpty();
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            start(holder, holder.itemView.animate().alpha(0f), getRemoveDuration(), 0, REMOVE);
        }
        pendingRemovals.clear();
        long removeDelay = removals ? getRemoveDuration() : 0;
        if (moves) {
            ArrayList<ChangeInfo> batch = new ArrayList<>(pendingMoves);
            pendingChangeLists.add(batch);
            pendingMoves.clear();
            DispatchRunnable mover = new DispatchRunnable(this, batch);
            if (removals) {
                ViewCompat.postOnAnimationDelayed(batch.get(0).holder.itemView, mover, removeDelay);
            } else {
                mover.run();
            }
        }
        for (ChangeInfo change : pendingChanges) {
            start(change.holder, change.holder.itemView.animate().translationX(change.toX - change.fromX)
                    .translationY(change.toY - change.fromY).alpha(0f), getChangeDuration(), removeDelay, CHANGE_OLD);
            if (change.newHolder != null) {
                start(change.newHolder, change.newHolder.itemView.animate().translationX(0f).translationY(0f).alpha(1f),
                        getChangeDuration(), removeDelay, CHANGE_NEW);
            }
        }
        pendingChanges.clear();
        long addDelay = removeDelay + Math.max(moves ? getMoveDuration() : 0, changes ? getChangeDuration() : 0);
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            start(holder, holder.itemView.animate().alpha(1f), getAddDuration(), addDelay, ADD);
        }
        pendingAdditions.clear();
    }

    /**
     * The slide of one pending move, run from DispatchRunnable.
     */
    void animateChange(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        start(holder, holder.itemView.animate().translationX(0f).translationY(0f), getMoveDuration(), 0, MOVE);
    }

    private void start(RecyclerView.ViewHolder holder, ViewPropertyAnimator animation, long duration, long delay, int kind) {
        runningAnimations.add(holder);
        animation.setDuration(duration).setStartDelay(delay)
                .setListener(new FadeAnimatorListener(this, holder, kind)).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        // A started animation ends through its FadeAnimatorListener.
        holder.itemView.animate().cancel();
        endMoves(pendingMoves, holder);
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo change = pendingChanges.get(i);
            if (change.holder == holder || change.newHolder == holder) {
                endChange(change);
                pendingChanges.remove(i);
            }
        }
        if (pendingRemovals.remove(holder)) {
            holder.itemView.setAlpha(1f);
            dispatchRemoveFinished(holder);
        }
        if (pendingAdditions.remove(holder)) {
            holder.itemView.setAlpha(1f);
            dispatchAddFinished(holder);
        }
        for (int i = pendingChangeLists.size() - 1; i >= 0; i--) {
            endMoves(pendingChangeLists.get(i), holder);
            if (pendingChangeLists.get(i).isEmpty()) {
                pendingChangeLists.remove(i);
            }
        }
        dispatchFinishedWhenDone();
    }

    /**
     * Ends the not yet started moves of holder in list, or all of them when holder is null.
     */
    private void endMoves(ArrayList<ChangeInfo> list, RecyclerView.ViewHolder holder) {
        for (int i = list.size() - 1; i >= 0; i--) {
            ChangeInfo move = list.get(i);
            if (holder == null || move.holder == holder) {
                move.holder.itemView.setTranslationX(0f);
                move.holder.itemView.setTranslationY(0f);
                dispatchMoveFinished(move.holder);
                list.remove(i);
            }
        }
    }

    private void endChange(ChangeInfo change) {
        for (RecyclerView.ViewHolder holder : new RecyclerView.ViewHolder[]{change.holder, change.newHolder}) {
            if (holder != null) {
                holder.itemView.setAlpha(1f);
                holder.itemView.setTranslationX(0f);
                holder.itemView.setTranslationY(0f);
                dispatchChangeFinished(holder, holder == change.holder);
            }
        }
    }

    @Override
    public void endAnimations() {
        endMoves(pendingMoves, null);
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            holder.itemView.setAlpha(1f);
            dispatchRemoveFinished(holder);
        }
        pendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : pendingAdditions) {
            holder.itemView.setAlpha(1f);
            dispatchAddFinished(holder);
        }
        pendingAdditions.clear();
        for (ChangeInfo change : pendingChanges) {
            endChange(change);
        }
        pendingChanges.clear();
        for (ArrayList<ChangeInfo> batch : pendingChangeLists) {
            endMoves(batch, null);
        }
        pendingChangeLists.clear();
        for (int i = runningAnimations.size() - 1; i >= 0; i--) {
            runningAnimations.get(i).itemView.animate().cancel();
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !pendingChanges.isEmpty() || !pendingChangeLists.isEmpty() || !runningAnimations.isEmpty();
    }

    void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}

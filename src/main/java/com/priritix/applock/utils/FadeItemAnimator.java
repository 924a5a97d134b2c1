package com.priritix.applock.utils;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Item animator of the vault and intruder grids: DefaultItemAnimator's fades and cross-fades, with
 * the moves of one pass run as a batch through DispatchRunnable once the removals have faded out.
 */
public class FadeItemAnimator extends DefaultItemAnimator {
    private final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    /**
     * Move batches posted to run after the removals; DispatchRunnable takes its batch out when it runs.
     */
    final ArrayList<ArrayList<MoveInfo>> moveBatches = new ArrayList<>();
    final ArrayList<RecyclerView.ViewHolder> runningMoves = new ArrayList<>();
    private boolean removalsPending;

    /**
     * holder slides from (fromX, fromY) to (toX, toY).
     */
    static class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        removalsPending = true;
        return super.animateRemove(holder);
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
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public void runPendingAnimations() {
        super.runPendingAnimations();
        if (!pendingMoves.isEmpty()) {
            ArrayList<MoveInfo> batch = new ArrayList<>(pendingMoves);
            pendingMoves.clear();
            moveBatches.add(batch);
            DispatchRunnable mover = new DispatchRunnable(this, batch);
            if (removalsPending) {
                ViewCompat.postOnAnimationDelayed(batch.get(0).holder.itemView, mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }
        removalsPending = false;
    }

    /**
     * The slide of one pending move, run from DispatchRunnable.
     */
    void startMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        runningMoves.add(holder);
        holder.itemView.animate().translationX(0f).translationY(0f).setDuration(getMoveDuration())
                .setListener(new FadeAnimatorListener(this, holder)).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        endMoves(pendingMoves, holder);
        for (int i = moveBatches.size() - 1; i >= 0; i--) {
            endMoves(moveBatches.get(i), holder);
            if (moveBatches.get(i).isEmpty()) {
                moveBatches.remove(i);
            }
        }
        // Cancels a running move too; it ends through its FadeAnimatorListener.
        super.endAnimation(holder);
    }

    /**
     * Ends the not yet started moves of holder in moves, or all of them when holder is null.
     */
    private void endMoves(ArrayList<MoveInfo> moves, RecyclerView.ViewHolder holder) {
        for (int i = moves.size() - 1; i >= 0; i--) {
            MoveInfo move = moves.get(i);
            if (holder == null || move.holder == holder) {
                move.holder.itemView.setTranslationX(0f);
                move.holder.itemView.setTranslationY(0f);
                dispatchMoveFinished(move.holder);
                moves.remove(i);
            }
        }
    }

    @Override
    public void endAnimations() {
        endMoves(pendingMoves, null);
        for (ArrayList<MoveInfo> batch : moveBatches) {
            endMoves(batch, null);
        }
        moveBatches.clear();
        for (int i = runningMoves.size() - 1; i >= 0; i--) {
            runningMoves.get(i).itemView.animate().cancel();
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        return super.isRunning() || !pendingMoves.isEmpty() || !moveBatches.isEmpty() || !runningMoves.isEmpty();
    }
}

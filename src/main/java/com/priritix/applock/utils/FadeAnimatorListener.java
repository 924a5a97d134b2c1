package com.priritix.applock.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the start and end of one FadeItemAnimator move to the RecyclerView. At the end,
 * cancelled or not, the view is left in its place so that it can be recycled.
 */
class FadeAnimatorListener extends AnimatorListenerAdapter {
    final FadeItemAnimator owner;
    final RecyclerView.ViewHolder holder;

    FadeAnimatorListener(FadeItemAnimator owner, RecyclerView.ViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        owner.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        View view = holder.itemView;
        view.animate().setListener(null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        owner.dispatchMoveFinished(holder);
        owner.runningMoves.remove(holder);
        if (!owner.isRunning()) {
            owner.dispatchAnimationsFinished();
        }
    }
}

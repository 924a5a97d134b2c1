package com.priritix.applock.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports the start and end of one FadeItemAnimator animation to the RecyclerView. At the end,
 * cancelled or not, the view is left fully shown in its place so that it can be recycled.
 */
class FadeAnimatorListener extends AnimatorListenerAdapter {
    final FadeItemAnimator owner;
    final RecyclerView.ViewHolder holder;
    final int kind;

    FadeAnimatorListener(FadeItemAnimator owner, RecyclerView.ViewHolder holder, int kind) {
        this.owner = owner;
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            case FadeItemAnimator.REMOVE:
                owner.dispatchRemoveStarting(holder);
                break;
            case FadeItemAnimator.ADD:
                owner.dispatchAddStarting(holder);
                break;
            case FadeItemAnimator.MOVE:
                owner.dispatchMoveStarting(holder);
                break;
            default:
                owner.dispatchChangeStarting(holder, kind == FadeItemAnimator.CHANGE_OLD);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        View view = holder.itemView;
        view.animate().setListener(null);
        view.setAlpha(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        switch (kind) {
            case FadeItemAnimator.REMOVE:
                owner.dispatchRemoveFinished(holder);
                break;
            case FadeItemAnimator.ADD:
                owner.dispatchAddFinished(holder);
                break;
            case FadeItemAnimator.MOVE:
                owner.dispatchMoveFinished(holder);
                break;
            default:
                owner.dispatchChangeFinished(holder, kind == FadeItemAnimator.CHANGE_OLD);
        }
        owner.runningAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}

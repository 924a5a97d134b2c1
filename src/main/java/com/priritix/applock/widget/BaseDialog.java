/*
 * Sets up each subclass dialog in onCreate from the layout, width fraction and view setup that its
 * abstract methods supply.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the app's dialogs: shows getLayoutId without a title, getDialogScale of the screen
 * wide, then calls initViews.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    protected abstract int getLayoutId();

    protected abstract float getDialogScale();

    @Nullable
    protected abstract AnimatorSet createShowAnimator();

    @Nullable
    protected abstract AnimatorSet createDismissAnimator();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView adds content, or the
        // platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        // On a 1080-pixel-wide screen with a scale of 0.85 the dialog is 918 pixels wide, and its
        // height follows the content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * getDialogScale());
        getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        // Runs last so the subclass can look up views in the layout just set.
        initViews();
    }
}

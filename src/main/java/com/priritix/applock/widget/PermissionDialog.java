/*
 * Dialog with one permission button. A click dismisses it and calls onPermissionGranted on the
 * callback registered through setCallback, or does nothing if none was set. callback is
 * package-private so PermissionDialogClickListener can read it.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;

public class PermissionDialog extends BaseDialog {
    PermissionDialogCallback callback;
    private TextView permissionButton;

    public interface PermissionDialogCallback {
        void onPermissionGranted();
    }

    public PermissionDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_permission;
    }

    @Override
    protected float getDialogScale() {
        return 0.9f;
    }

    @Override
    @Nullable
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    @Nullable
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    /**
     * The listener reads this field at click time, so the callback can be set before or after the
     * dialog is shown.
     */
    public void setCallback(PermissionDialogCallback listener) {
        this.callback = listener;
    }

    @Override
    protected void initViews() {
        this.permissionButton = this.findViewById(R.id.btn_permission);
        this.permissionButton.setOnClickListener(new PermissionDialogClickListener(this));
    }
}

/*
 * Dialog with one button whose click dismisses it and calls onAlertPermissionClick on the callback
 * given to setCallback; without a callback the button does nothing. It is built like
 * PermissionDialog, with its own layout and callback type.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;

public class SystemAlertDialog extends BaseDialog {
    /**
     * Package-private because SystemAlertDialogClickListener reads it at click time.
     */
    SystemAlertCallback callback;
    private TextView permissionButton;

    public interface SystemAlertCallback {
        void onAlertPermissionClick();
    }

    public SystemAlertDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_system_alert;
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

    public void setCallback(SystemAlertCallback listener) {
        this.callback = listener;
    }

    @Override
    protected void initViews() {
        this.permissionButton = this.findViewById(R.id.btn_permission);
        this.permissionButton.setOnClickListener(new SystemAlertDialogClickListener(this));
    }
}

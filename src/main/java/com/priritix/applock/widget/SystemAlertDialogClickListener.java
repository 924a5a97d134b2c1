/*
 * Handles SystemAlertDialog's button: if a callback is registered, it dismisses the dialog first
 * and then calls onAlertPermissionClick; otherwise the click has no effect.
 */
package com.priritix.applock.widget;

import android.view.View;

class SystemAlertDialogClickListener implements View.OnClickListener {
    final SystemAlertDialog dialog;

    SystemAlertDialogClickListener(SystemAlertDialog systemAlertDialog) {
        this.dialog = systemAlertDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.dismiss();
            this.dialog.callback.onAlertPermissionClick();
        }
    }
}

/*
 * Click handler for PermissionDialog's button: with a callback set, it dismisses the dialog and
 * then calls onPermissionGranted; without one, the click is ignored.
 */
package com.priritix.applock.widget;

import android.view.View;

class PermissionDialogClickListener implements View.OnClickListener {
    final PermissionDialog dialog;

    PermissionDialogClickListener(PermissionDialog permissionDialog) {
        this.dialog = permissionDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.dismiss();
            this.dialog.callback.onPermissionGranted();
        }
    }
}

/*
 * Handles DeleteThemeDialog's delete button: if a callback is present, it dismisses the dialog
 * first and then calls onConfirm; a null callback makes the click do nothing.
 */
package com.priritix.applock.widget;

import android.view.View;

class DeleteThemeConfirmListener implements View.OnClickListener {
    final DeleteThemeDialog dialog;

    DeleteThemeConfirmListener(DeleteThemeDialog deleteThemeDialog) {
        this.dialog = deleteThemeDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.dismiss();
            this.dialog.callback.onConfirm();
        }
    }
}

/*
 * Handles DeleteThemeDialog's cancel button: if a callback is set, it dismisses the dialog and
 * then calls onCancel; with no callback the click does nothing.
 */
package com.priritix.applock.widget;

import android.view.View;

class DeleteThemeCancelListener implements View.OnClickListener {
    final DeleteThemeDialog dialog;

    DeleteThemeCancelListener(DeleteThemeDialog deleteThemeDialog) {
        this.dialog = deleteThemeDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.dismiss();
            this.dialog.callback.onCancel();
        }
    }
}

/*
 * Apply-button handler for UseThemeDialog: when a callback is set, it dismisses the dialog and
 * then calls onApplyTheme; a missing callback leaves the click without effect.
 */
package com.priritix.applock.widget;

import android.view.View;

class ThemeApplyClickListener implements View.OnClickListener {
    final UseThemeDialog dialog;

    ThemeApplyClickListener(UseThemeDialog useThemeDialog) {
        this.dialog = useThemeDialog;
    }

    @Override
    public void onClick(View v) {
        if (this.dialog.callback != null) {
            this.dialog.dismiss();
            this.dialog.callback.onApplyTheme();
        }
    }
}

/*
 * Click handler for the menu dialog's done button: it turns the single-app button's selected state
 * into singleAppSelected, reports that value through the dialog's callback, then dismisses the
 * dialog.
 */
package com.priritix.applock.widget;

import android.view.View;

class AppLockDoneListener implements View.OnClickListener {
    final AppLockMenuDialog dialog;

    AppLockDoneListener(AppLockMenuDialog appLockMenuDialog) {
        this.dialog = appLockMenuDialog;
    }

    @Override
    public void onClick(View v) {
        boolean selected;
        if (this.dialog.singleAppButton.isSelected()) {
            selected = true;
        } else {
            selected = false;
        }
        // Stored before the callback runs, so code reading singleAppSelected during
        // onSelectionChanged sees the new choice.
        this.dialog.singleAppSelected = selected;
        this.dialog.callback.onSelectionChanged(this.dialog.singleAppSelected);
        this.dialog.dismiss();
    }
}

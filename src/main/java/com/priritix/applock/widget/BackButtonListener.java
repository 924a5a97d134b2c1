/*
 * Dismisses the search dialog when its back button is clicked, and does nothing else.
 */
package com.priritix.applock.widget;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final AppSearchDialog dialog;

    BackButtonListener(AppSearchDialog appSearchDialog) {
        this.dialog = appSearchDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

/*
 * Click handler for the single-app option of AppLockMenuDialog, the mirror of
 * AllAppSelectListener. It selects this option, clears the all-apps option, and recolors both
 * backgrounds to match.
 */
package com.priritix.applock.widget;

import android.graphics.Color;
import android.view.View;

class SingleAppSelectListener implements View.OnClickListener {
    final AppLockMenuDialog dialog;

    SingleAppSelectListener(AppLockMenuDialog appLockMenuDialog) {
        this.dialog = appLockMenuDialog;
    }

    @Override
    public void onClick(View v) {
        // Clicking the option that is already selected is ignored.
        if (!this.dialog.singleAppButton.isSelected()) {
            this.dialog.allAppButton.setSelected(false);
            this.dialog.singleAppButton.setSelected(true);
            this.dialog.singleAppButton.setBackgroundColor(Color.parseColor("#702994EC"));
            this.dialog.allAppButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
}

/*
 * Click handler for the all-apps option of AppLockMenuDialog. It selects that option, clears the
 * single-app option, and sets both backgrounds to match, so the selection flags and the colors
 * stay in step.
 */
package com.priritix.applock.widget;

import android.graphics.Color;
import android.view.View;

class AllAppSelectListener implements View.OnClickListener {
    final AppLockMenuDialog dialog;

    AllAppSelectListener(AppLockMenuDialog appLockMenuDialog) {
        this.dialog = appLockMenuDialog;
    }

    @Override
    public void onClick(View v) {
        // A click on the option that is already selected does nothing, so the colors are not
        // reapplied.
        if (!this.dialog.allAppButton.isSelected()) {
            this.dialog.allAppButton.setSelected(true);
            this.dialog.singleAppButton.setSelected(false);
            this.dialog.allAppButton.setBackgroundColor(Color.parseColor("#702994EC"));
            this.dialog.singleAppButton.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }
}

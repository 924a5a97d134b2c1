/*
 * Click listener that finishes the PhotoMoveActivity it was given, closing the viewer when its
 * close button is tapped.
 */
package com.priritix.applock.activities.vaultviewer;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {
    final PhotoMoveActivity activity;

    CloseButtonListener(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

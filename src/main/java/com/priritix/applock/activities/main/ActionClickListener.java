/*
 * Passes every click on the view it is set on to the main activity's onActionClicked, whichever
 * view was clicked.
 */
package com.priritix.applock.activities.main;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    ActionClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onActionClicked();
    }
}

/*
 * Dismisses whatever dialog the main activity holds when clicked, exactly as the dialog close
 * listener does.
 */
package com.priritix.applock.activities.main;

import android.view.View;

class DismissWaOnClickListener implements View.OnClickListener {

    final MainActivity activity;

    DismissWaOnClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}

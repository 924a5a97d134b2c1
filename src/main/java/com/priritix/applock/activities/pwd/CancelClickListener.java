/*
 * Click handler for the back button of CreatePinActivity; it closes the screen by finishing that
 * activity, so no PIN is stored.
 */
package com.priritix.applock.activities.pwd;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CreatePinActivity activity;

    CancelClickListener(CreatePinActivity activity) {
        this.activity = activity;
    }

    @Override


    public void onClick(View view) {
        this.activity.finish();

    }
}

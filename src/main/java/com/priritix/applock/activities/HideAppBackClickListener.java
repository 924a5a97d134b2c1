/*
 * Back button handler for the hide-app screen. It simply finishes the activity.
 */
package com.priritix.applock.activities;

import android.view.View;

class HideAppBackClickListener implements View.OnClickListener {

    final HideAppActivity activity;

    HideAppBackClickListener(HideAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

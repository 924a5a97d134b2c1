/*
 * Click listener that closes the owning ChangePinActivity through finish, so no PIN is stored.
 */
package com.priritix.applock.activities.ChangePinPattern;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final ChangePinActivity activity;

    BackButtonListener(ChangePinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

/*
 * Click listener that finishes the PrivacyPolicy activity it holds, closing that screen.
 */
package com.priritix.applock.activities;

import android.view.View;

class PrivacyPolicyCloseListener implements View.OnClickListener {

    final PrivacyPolicy activity;

    PrivacyPolicyCloseListener(PrivacyPolicy activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

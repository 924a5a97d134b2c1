/*
 * Click listener that finishes the BaseActivity it was given; setupToolbar attaches it to the
 * toolbar's navigation button.
 */
package com.priritix.applock.base;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;

    FinishClickListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}

/*
 * Click handler that closes the intruder image viewer by finishing its activity.
 */
package com.priritix.applock.activities.intruder;

import android.view.View;

class IntruderImageViewCloseListener implements View.OnClickListener {
    final IntruderImageViewActivity activity;
    IntruderImageViewCloseListener(IntruderImageViewActivity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

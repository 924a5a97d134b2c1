/*
 * A PopupWindow created for an Activity that also registers itself as a View.OnClickListener.
 */
package com.priritix.applock.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

public class ActionPopupWindow extends PopupWindow implements View.OnClickListener {
    public ActionPopupWindow(Activity activity, String text, boolean enabled) {
        super(activity);
    }

    @Override
    public void onClick(View view) {
    }
}

/*
 * Opens the system wireless settings screen, using the no-internet dialog's stored context; the
 * click changes no setting itself.
 */
package com.priritix.applock.widget;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class MobileDataSettingsClickListener implements View.OnClickListener {
    final NoInternetDialog dialog;

    MobileDataSettingsClickListener(NoInternetDialog noInternetDialog) {
        this.dialog = noInternetDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}

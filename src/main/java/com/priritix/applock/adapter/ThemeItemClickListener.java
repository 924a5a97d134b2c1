/*
 * Opens UseThemeDialog for the theme at the position kept from bind time, lets an outside touch
 * close it, and gives it a ThemeSelectCallback that applies that theme when confirmed.
 */
package com.priritix.applock.adapter;

import android.view.View;

import com.priritix.applock.widget.UseThemeDialog;

class ThemeItemClickListener implements View.OnClickListener {
    final int position;
    final ThemeAdapter adapter;

    ThemeItemClickListener(ThemeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        UseThemeDialog useThemeDialog = new UseThemeDialog(this.adapter.activity, this.adapter.themes.get(this.position));
        useThemeDialog.setCanceledOnTouchOutside(true);
        useThemeDialog.show();
        useThemeDialog.setCallback(new ThemeSelectCallback(this));
    }
}

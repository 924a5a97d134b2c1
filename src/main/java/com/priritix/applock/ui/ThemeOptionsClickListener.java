/*
 * Handles a long press on a theme tile by opening a delete dialog for that theme. The dialog is
 * wired to a ThemeDeleteCallback, which changes the fragment's theme list, adapter and selection.
 */
package com.priritix.applock.ui;

import android.app.Dialog;

import com.priritix.applock.adapter.ThemeListAdapter;
import com.priritix.applock.widget.DeleteThemeDialog;

class ThemeOptionsClickListener implements ThemeListAdapter.ThemeSelectListener {
    final InstalledThemesFragment fragment;

    ThemeOptionsClickListener(InstalledThemesFragment installedThemesFragment) {
        this.fragment = installedThemesFragment;
    }

    @Override
    public void onThemeLongSelect(int position) {
        // The position is stored in the callback now and used later in onConfirm.
        Dialog deleteThemeDialog = new DeleteThemeDialog(this.fragment.activity, this.fragment.themes.get(position), new ThemeDeleteCallback(this, position));
        // A touch outside the dialog cancels it.
        deleteThemeDialog.setCanceledOnTouchOutside(true);
        deleteThemeDialog.show();
    }
}

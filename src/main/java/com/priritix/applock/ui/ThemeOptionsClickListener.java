package com.priritix.applock.ui;

import android.app.Dialog;

import com.priritix.applock.adapter.ThemeListAdapter;
import com.priritix.applock.widget.DeleteThemeDialog;

/**
 * Long-press opens the delete dialog for that theme.
 */
class ThemeOptionsClickListener implements ThemeListAdapter.ThemeSelectListener {
    final InstalledThemesFragment fragment;

    ThemeOptionsClickListener(InstalledThemesFragment installedThemesFragment) {
        this.fragment = installedThemesFragment;
    }

    @Override
    public void onThemeLongSelect(int i) {
        // Position i is stored in the callback now and used later in onConfirm.
        Dialog deleteThemeDialog = new DeleteThemeDialog(this.fragment.activity, this.fragment.themes.get(i), new ThemeDeleteCallback(this, i));
        deleteThemeDialog.setCanceledOnTouchOutside(true);
        deleteThemeDialog.show();
    }
}

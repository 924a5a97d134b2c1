/*
 * Opens a UseThemeDialog for the tapped theme of an InstalledThemesFragment. It attaches a
 * ThemeSelectCallback for that position, which reaches the fragment back through this listener.
 */
package com.priritix.applock.ui;

import android.view.View;

import com.priritix.applock.utils.RecyclerTapDetector;
import com.priritix.applock.widget.UseThemeDialog;

class ThemeItemClickListener implements RecyclerTapDetector.OnItemClickListener {

    final InstalledThemesFragment fragment;

    ThemeItemClickListener(InstalledThemesFragment themesFragment) {
        this.fragment = themesFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        UseThemeDialog useThemeDialog = new UseThemeDialog(fragment.getActivity(), fragment.themes.get(position));
        // Touching outside the dialog cancels it.
        useThemeDialog.setCanceledOnTouchOutside(true);
        useThemeDialog.show();
        useThemeDialog.setCallback(new ThemeSelectCallback(this, position));
    }
}

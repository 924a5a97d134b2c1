/*
 * Applies the theme chosen in a UseThemeDialog. It stores the theme's text color, name and two
 * image flags in the InstalledThemesFragment's prefs, then moves the selected mark from the row at
 * selectedIndex to this position.
 */
package com.priritix.applock.ui;

import com.priritix.applock.widget.UseThemeDialog;

class ThemeSelectCallback implements UseThemeDialog.UseThemeCallback {

    final ThemeItemClickListener clickListener;
    final int position;

    ThemeSelectCallback(ThemeItemClickListener themeItemClickListener, int position) {
        this.clickListener = themeItemClickListener;
        this.position = position;

    }

    @Override
    public void onApplyTheme() {
        clickListener.fragment.prefs.putString("text_color", clickListener.fragment.themes.get(position).getTextColor());
        clickListener.fragment.prefs.putString("theme_selectd", clickListener.fragment.themes.get(position).getThemeName());
        clickListener.fragment.prefs.putBoolean("is_number_image_available", clickListener.fragment.themes.get(position).isNumberImageAvailable());
        clickListener.fragment.prefs.putBoolean("is_pattern_image_available", clickListener.fragment.themes.get(position).isPatternImageAvailable());
        // The old index is cleared and redrawn before it is overwritten. Moving from row 1 to row
        // 4 clears row 1, sets row 4, redraws both, then sets selectedIndex to 4.
        clickListener.fragment.themes.get(clickListener.fragment.selectedIndex).setSelected(false);
        clickListener.fragment.themes.get(position).setSelected(true);
        clickListener.fragment.adapter.notifyItemChanged(clickListener.fragment.selectedIndex);
        clickListener.fragment.adapter.notifyItemChanged(position);
        clickListener.fragment.selectedIndex = position;
    }
}

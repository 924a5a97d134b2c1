package com.priritix.applock.ui;

import com.priritix.applock.widget.UseThemeDialog;

/**
 * Applies the chosen theme. It stores the theme's text colour, name and image flags in prefs, then
 * moves the selected mark.
 */
class ThemeSelectCallback implements UseThemeDialog.UseThemeCallback {

    final ThemeItemClickListener adapterHolder;
    final int position;

    ThemeSelectCallback(ThemeItemClickListener themeItemClickListener, int position) {
        this.adapterHolder = themeItemClickListener;
        this.position = position;

    }

    @Override
    public void onApplyTheme() {
        adapterHolder.fragment.prefs.putString("text_color", adapterHolder.fragment.themes.get(position).getTextColor());
        adapterHolder.fragment.prefs.putString("theme_selectd", adapterHolder.fragment.themes.get(position).getThemeName());
        adapterHolder.fragment.prefs.putBoolean("is_number_image_available", adapterHolder.fragment.themes.get(position).isNumberImageAvailable());
        adapterHolder.fragment.prefs.putBoolean("is_pattern_image_available", adapterHolder.fragment.themes.get(position).isPatternImageAvailable());
        // Clears and redraws the old row before marking the new one. selectedIndex changes last so
        // the old index is still known above.
        adapterHolder.fragment.themes.get(adapterHolder.fragment.selectedIndex).setSelected(false);
        adapterHolder.fragment.themes.get(position).setSelected(true);
        adapterHolder.fragment.adapter.notifyItemChanged(adapterHolder.fragment.selectedIndex);
        adapterHolder.fragment.adapter.notifyItemChanged(position);
        adapterHolder.fragment.selectedIndex = position;
    }
}

package com.priritix.applock.adapter;

import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.widget.UseThemeDialog;

/**
 * Runs when the user confirms a theme in UseThemeDialog. It marks that theme selected, clears the
 * previous one, and saves the chosen theme's settings.
 */
class ThemeSelectCallback implements UseThemeDialog.UseThemeCallback {
    final ThemeItemClickListener parent;

    ThemeSelectCallback(ThemeItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onApplyTheme() {

        // -1 means no theme has been selected yet, which is the value ThemeAdapter's constructor
        // sets. The old one is cleared first, so confirming the selected theme again keeps it.
        if (this.parent.adapter.selectedPosition != -1) {
            this.parent.adapter.themes.get(this.parent.adapter.selectedPosition).setSelected(false);
            this.parent.adapter.notifyItemChanged(this.parent.adapter.selectedPosition);
        }
        this.parent.adapter.themes.get(this.parent.position).setSelected(true);
        this.parent.adapter.notifyItemChanged(this.parent.position);
        // Must be set before the writes below, because each of them reads the theme at
        // selectedPosition.
        this.parent.adapter.selectedPosition = this.parent.position;
        ThemeAdapter themeAdapter = this.parent.adapter;
        PreferenceStore preferenceStore = themeAdapter.prefs;
        ThemeAdapter themeAdapter2 = this.parent.adapter;
        // These key strings, spelling included, must match whatever reads them back from
        // PreferenceStore.
        preferenceStore.putString("text_color", themeAdapter2.themes.get(themeAdapter2.selectedPosition).getTextColor());
        ThemeAdapter themeAdapter3 = this.parent.adapter;
        PreferenceStore preferenceStore2 = themeAdapter3.prefs;
        ThemeAdapter themeAdapter4 = this.parent.adapter;
        preferenceStore2.putString("theme_selectd", themeAdapter4.themes.get(themeAdapter4.selectedPosition).getThemeName());
        ThemeAdapter themeAdapter5 = this.parent.adapter;
        PreferenceStore preferenceStore3 = themeAdapter5.prefs;
        ThemeAdapter themeAdapter6 = this.parent.adapter;
        preferenceStore3.putBoolean("is_number_image_available", themeAdapter6.themes.get(themeAdapter6.selectedPosition).isNumberImageAvailable());
        ThemeAdapter themeAdapter7 = this.parent.adapter;
        PreferenceStore preferenceStore4 = themeAdapter7.prefs;
        ThemeAdapter themeAdapter8 = this.parent.adapter;
        preferenceStore4.putBoolean("is_pattern_image_available", themeAdapter8.themes.get(themeAdapter8.selectedPosition).isPatternImageAvailable());
    }
}

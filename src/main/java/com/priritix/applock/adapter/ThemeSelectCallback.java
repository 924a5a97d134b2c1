package com.priritix.applock.adapter;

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
        // These key strings, spelling included, must match whatever reads them back from
        // PreferenceStore.
        this.parent.adapter.prefs.putString("text_color", this.parent.adapter.themes.get(this.parent.adapter.selectedPosition).getTextColor());
        this.parent.adapter.prefs.putString("theme_selectd", this.parent.adapter.themes.get(this.parent.adapter.selectedPosition).getThemeName());
        this.parent.adapter.prefs.putBoolean("is_number_image_available", this.parent.adapter.themes.get(this.parent.adapter.selectedPosition).isNumberImageAvailable());
        this.parent.adapter.prefs.putBoolean("is_pattern_image_available", this.parent.adapter.themes.get(this.parent.adapter.selectedPosition).isPatternImageAvailable());
    }
}

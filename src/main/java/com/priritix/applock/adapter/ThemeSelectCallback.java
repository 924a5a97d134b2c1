package com.priritix.applock.adapter;

import com.priritix.applock.model.ThemeModel;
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
        this.parent.adapter.selectedPosition = this.parent.position;
        ThemeModel theme = this.parent.adapter.themes.get(this.parent.position);
        // These key strings, spelling included, must match whatever reads them back from
        // PreferenceStore.
        this.parent.adapter.prefs.putString("text_color", theme.getTextColor());
        this.parent.adapter.prefs.putString("theme_selectd", theme.getThemeName());
        this.parent.adapter.prefs.putBoolean("is_number_image_available", theme.isNumberImageAvailable());
        this.parent.adapter.prefs.putBoolean("is_pattern_image_available", theme.isPatternImageAvailable());
    }
}

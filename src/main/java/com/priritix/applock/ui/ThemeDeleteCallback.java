/*
 * Carries out a confirmed theme deletion for the row at a stored position. It removes that theme's
 * folder from the files directory and, if the deleted theme was applied, switches the applied
 * theme back to Default. It then drops the row from the fragment's list, refreshes the grid and
 * scrolls it. Cancelling does nothing.
 */
package com.priritix.applock.ui;

import android.content.ContextWrapper;

import com.priritix.applock.widget.DeleteThemeDialog;

import java.io.File;
import java.io.IOException;

class ThemeDeleteCallback implements DeleteThemeDialog.DeleteThemeCallback {
    final ThemeOptionsClickListener listener;
    final int position;

    ThemeDeleteCallback(ThemeOptionsClickListener themeOptionsClickListener, int position) {
        this.listener = themeOptionsClickListener;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        File file = new File(new ContextWrapper(this.listener.fragment.activity).getFilesDir().getPath() + "/" + this.listener.fragment.themes.get(this.position).getThemeName());
        try {
            // delete the installed theme's folder, only one that lies inside filesDir
            if (file.getCanonicalPath().startsWith(new ContextWrapper(this.listener.fragment.activity).getFilesDir().getCanonicalPath() + File.separator)) {
                org.apache.commons.io.FileUtils.deleteDirectory(file);
            }
        } catch (IOException e) {
            // A failed deletion is only printed, and the row is still removed from the list below.
            e.printStackTrace();
        }
        // When the deleted theme is the applied one, the stored theme settings are copied from
        // index 0, the Default entry that loadThemes always puts first.
        if (this.listener.fragment.prefs.getStringOrEmpty("theme_selectd").equals(this.listener.fragment.themes.get(this.position).getThemeName())) {
            this.listener.fragment.prefs.putString("text_color", this.listener.fragment.themes.get(0).getTextColor());
            this.listener.fragment.prefs.putString("theme_selectd", this.listener.fragment.themes.get(0).getThemeName());
            this.listener.fragment.prefs.putBoolean("is_number_image_available", this.listener.fragment.themes.get(0).isNumberImageAvailable());
            this.listener.fragment.prefs.putBoolean("is_pattern_image_available", this.listener.fragment.themes.get(0).isPatternImageAvailable());
            this.listener.fragment.themes.get(0).setSelected(true);
            this.listener.fragment.adapter.notifyItemChanged(0);
            this.listener.fragment.selectedIndex = 0;
        }
        // The checks above read the row at position by name, so the removal must come after them.
        this.listener.fragment.themes.remove(this.position);
        // The applied theme's index moves up with the rows below the removed one.
        if (this.position < this.listener.fragment.selectedIndex) this.listener.fragment.selectedIndex--;
        // Example: with rows Default, A, B, C and C applied at index 3, deleting A at index 1
        // leaves Default, B, C with selectedIndex 2.
        this.listener.fragment.adapter.notifyDataSetChanged();
        // If the last row was deleted, position now equals the new size, so the grid scrolls to
        // the new last row. For example, deleting index 3 of four rows scrolls to index 2.
        this.listener.fragment.themeList.scrollToPosition(this.position == this.listener.fragment.themes.size() ? this.position - 1 : this.position);
    }

    @Override
    public void onCancel() {
    }
}

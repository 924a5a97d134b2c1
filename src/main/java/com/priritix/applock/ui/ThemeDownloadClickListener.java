/*
 * Turns a tap on a theme's download control into ThemeListFragment.downloadTheme, passing that
 * theme's zip URL, name and list position.
 */
package com.priritix.applock.ui;

import com.priritix.applock.adapter.ThemeAdapter;

class ThemeDownloadClickListener implements ThemeAdapter.ThemeAdapterListener {

    final ThemeListFragment fragment;

    ThemeDownloadClickListener(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThemeClick(int position) {
        fragment.downloadTheme(fragment.themes.get(position).getZipUrl(), fragment.themes.get(position).getThemeName(), position);
    }
}

/*
 * Forwards a long press to the ThemeListAdapter's listener, with the position fixed when the tile
 * was bound.
 */
package com.priritix.applock.adapter;

import android.view.View;

class ThemeLongClickListener implements View.OnLongClickListener {
    final ThemeListAdapter adapter;
    final int position;

    ThemeLongClickListener(ThemeListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.listener.onThemeLongSelect(this.position);
        // Returning false reports the long press as not consumed.
        return false;
    }
}

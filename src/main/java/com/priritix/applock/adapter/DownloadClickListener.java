package com.priritix.applock.adapter;

import android.view.View;

/**
 * Passes the row position to the adapter's listener, then hides the download icon (8 = GONE) and
 * shows the progress view (0 = VISIBLE).
 */
class DownloadClickListener implements View.OnClickListener {
    final int position;
    final ThemeAdapter.ThemeViewHolder holder;
    final ThemeAdapter adapter;

    DownloadClickListener(ThemeAdapter adapter, int position, ThemeAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onThemeClick(this.position);
        this.holder.downloadIcon.setVisibility(8);
        this.holder.downloadButton.setVisibility(8);
        this.holder.downloadProgress.setVisibility(0);
    }
}

package com.priritix.applock.adapter;

import android.view.View;

/**
 * Passes the row position to the adapter's listener, then hides the download icon and shows the
 * progress view.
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
        this.holder.downloadIcon.setVisibility(View.GONE);
        this.holder.downloadButton.setVisibility(View.GONE);
        this.holder.downloadProgress.setVisibility(View.VISIBLE);
    }
}

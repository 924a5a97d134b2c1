package com.priritix.applock.ui;

class DownloadCompleteCallback implements c.f.h_2 {

    final ThemeListFragment fragment;
    final int position;

    DownloadCompleteCallback(ThemeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void a() {
        // Marks the theme at position as downloading and redraws only that row.
        fragment.themes.get(position).setDownloading(true);
        fragment.adapter.c(position);
    }
}

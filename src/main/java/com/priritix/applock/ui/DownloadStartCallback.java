/*
 * When a theme download starts or resumes, marks the ThemeModel at the captured position as
 * downloading and redraws that row. The position must still index the fragment's themes.
 */
package com.priritix.applock.ui;

import com.downloader.OnStartOrResumeListener;

class DownloadStartCallback implements OnStartOrResumeListener {

    final ThemeListFragment fragment;
    final int position;

    DownloadStartCallback(ThemeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onStartOrResume() {
        fragment.themes.get(position).setDownloading(true);
        fragment.adapter.notifyItemChanged(position);
    }
}

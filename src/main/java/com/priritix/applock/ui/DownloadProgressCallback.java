/*
 * Turns each progress report of a theme download into a whole percent. It stores that on the
 * ThemeModel at the captured position in the fragment's themes and redraws that row.
 */
package com.priritix.applock.ui;


import com.downloader.OnProgressListener;
import com.downloader.Progress;

class DownloadProgressCallback implements OnProgressListener {

    final ThemeListFragment fragment;
    final int position;

    DownloadProgressCallback(ThemeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onProgress(Progress progress) {
        // Multiplying first keeps whole-number precision, e.g. 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        long progressPercent = progress.currentBytes * 100L / progress.totalBytes;
        // Set on every report, so the fragment keeps skipping its list reload while bytes arrive.
        fragment.downloading = true;
        fragment.themes.get(position).setProgress((int) progressPercent);
        fragment.adapter.notifyItemChanged(position);
    }
}

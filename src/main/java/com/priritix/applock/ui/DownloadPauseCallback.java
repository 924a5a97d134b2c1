/*
 * Answers a theme download's pause event with no action; the fragment it keeps is never read.
 */
package com.priritix.applock.ui;

import com.downloader.OnPauseListener;

class DownloadPauseCallback implements OnPauseListener {

    final ThemeListFragment fragment;

    DownloadPauseCallback(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause() {

    }
}

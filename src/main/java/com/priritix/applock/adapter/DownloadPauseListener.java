/*
 * Pause callback for the com.downloader library that holds a ThemeAdapter; its handler takes no
 * action.
 */
package com.priritix.applock.adapter;

import com.downloader.OnPauseListener;

class DownloadPauseListener implements OnPauseListener {
    final ThemeAdapter adapter;

    DownloadPauseListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPause() {

    }
}

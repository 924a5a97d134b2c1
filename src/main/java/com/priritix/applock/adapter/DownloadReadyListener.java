/*
 * Start-or-resume callback for the com.downloader library that holds a ThemeAdapter; its handler
 * takes no action.
 */
package com.priritix.applock.adapter;

import com.downloader.OnStartOrResumeListener;

class DownloadReadyListener implements OnStartOrResumeListener {
    final ThemeAdapter adapter;

    DownloadReadyListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onStartOrResume() {

    }
}

/*
 * Cancel callback for the com.downloader library that holds a ThemeAdapter; its handler takes no
 * action.
 */
package com.priritix.applock.adapter;

import com.downloader.OnCancelListener;

class DownloadCancelListener implements OnCancelListener {
    final ThemeAdapter adapter;

    DownloadCancelListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel() {

    }
}

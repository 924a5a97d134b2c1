/*
 * Answers a theme download's cancel event with no action; the fragment it keeps is never read.
 */
package com.priritix.applock.ui;

import com.downloader.OnCancelListener;

class DownloadCancelCallback implements OnCancelListener {

    final ThemeListFragment fragment;

    DownloadCancelCallback(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {

    }
}

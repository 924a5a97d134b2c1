package com.priritix.applock.ui;

class DownloadCancelCallback implements c.f.d_2 {

    final ThemeListFragment fragment;

    DownloadCancelCallback(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Left empty: a cancel changes neither pendingDownloads nor downloading.
     */
    @Override
    public void onCancel() {

    }
}

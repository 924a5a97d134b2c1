package com.priritix.applock.ui;

class DownloadPauseCallback implements c.f.f_2 {

    final ThemeListFragment fragment;

    DownloadPauseCallback(ThemeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPause() {

    }
}

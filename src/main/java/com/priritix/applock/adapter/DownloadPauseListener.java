package com.priritix.applock.adapter;

/**
 * Empty body: pausing leaves the adapter and its views unchanged.
 */
class DownloadPauseListener implements c.f.f_2 {
    final ThemeAdapter adapter;

    DownloadPauseListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPause() {

    }
}

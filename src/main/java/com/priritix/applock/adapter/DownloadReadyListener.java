package com.priritix.applock.adapter;

/**
 * Empty body: this callback changes nothing in the adapter or its views.
 */
class DownloadReadyListener implements c.f.h_2 {
    final ThemeAdapter adapter;

    DownloadReadyListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a() {

    }
}

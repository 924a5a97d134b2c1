package com.priritix.applock.adapter;

/**
 * Empty body: cancelling leaves the adapter and its views unchanged.
 */
class DownloadCancelListener implements c.f.d_2 {
    final ThemeAdapter adapter;

    DownloadCancelListener(ThemeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCancel() {

    }
}

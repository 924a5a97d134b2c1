package com.priritix.applock.ui;

import android.os.Build;

class DownloadProgressCallback implements c.f.g_2 {

    final ThemeListFragment fragment;
    final int position;

    DownloadProgressCallback(ThemeListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void a(c.f.m_2 progress) {
        // Multiplying first keeps whole-number precision, e.g. a=512, b=2048 gives 51200 / 2048 =
        // 25.
        long progressPercent = progress.a * 100L / progress.b;
        fragment.downloading = true;
        // The row shows progress only on API 24 and later; older devices just get the downloading
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fragment.themes.get(position).setProgress((int) progressPercent);
            fragment.adapter.c(position);
        }
    }
}

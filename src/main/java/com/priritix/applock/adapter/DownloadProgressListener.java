package com.priritix.applock.adapter;

import android.os.Build;
import android.util.Log;

class DownloadProgressListener implements c.f.g_2 {
    final ThemeAdapter.ThemeViewHolder holder;
    final ThemeAdapter adapter;

    DownloadProgressListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void a(c.f.m_2 progress) {
        // Integer percentage: a = 512 and b = 2048 give 25. A b of 0 throws ArithmeticException.
        long percentage = (progress.a * 100L) / progress.b;
        Log.e("progressss", String.valueOf(percentage));

        // Math.toIntExact needs API 24. Below that level the progress view is not updated.
        if (Build.VERSION.SDK_INT >= 24) {
            this.holder.downloadProgress.setProgress(Math.toIntExact(percentage));
        }
    }
}

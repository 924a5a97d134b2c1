package com.priritix.applock.adapter;

import android.os.Build;
import android.util.Log;

import com.downloader.OnProgressListener;
import com.downloader.Progress;

class DownloadProgressListener implements OnProgressListener {
    final ThemeAdapter.ThemeViewHolder holder;
    final ThemeAdapter adapter;

    DownloadProgressListener(ThemeAdapter adapter, ThemeAdapter.ThemeViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onProgress(Progress progress) {
        // Integer percentage: 512 of 2048 bytes give 25. A total of 0 throws ArithmeticException.
        long percentage = (progress.currentBytes * 100L) / progress.totalBytes;
        Log.e("progressss", String.valueOf(percentage));

        // Math.toIntExact needs API 24. Below that level the progress view is not updated.
        if (Build.VERSION.SDK_INT >= 24) {
            this.holder.downloadProgress.setProgress(Math.toIntExact(percentage));
        }
    }
}

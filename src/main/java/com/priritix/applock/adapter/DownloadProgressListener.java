package com.priritix.applock.adapter;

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

        // A percentage always fits an int, so a plain cast serves every API level.
        this.holder.downloadProgress.setProgress((int) percentage);
    }
}

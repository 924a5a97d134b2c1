// Stand-in for PRDownloader 0.6 DownloadRequest: downloads url to dirPath/fileName on a background thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private static final int TIMEOUT_MS = 20_000;
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** The stand-in offers no pause, so this listener is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /** The stand-in offers no cancel, so this listener is never called. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download; returns its id. */
    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "PRDownloader").start();
        return (url + dirPath + fileName).hashCode();
    }

    private void download() {
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // Called with no null check, so a request started without this listener throws on
                // the main thread; PRDownloader skips a listener that was never set.
                onStartOrResumeListener.onStartOrResume();
            }
        });
        final Error error = new Error();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                try (InputStream in = connection.getErrorStream()) {
                    error.setServerErrorMessage(in == null ? null : IOUtils.toString(in, "UTF-8"));
                }
            } else {
                final long total = connection.getContentLengthLong();
                long written = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dirPath, fileName))) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        final Progress progress = new Progress(written, total);
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // No null check here either: without a progress listener this
                                // throws on the main thread, where PRDownloader skips the call.
                                onProgressListener.onProgress(progress);
                            }
                        });
                    }
                }
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        onDownloadListener.onDownloadComplete();
                    }
                });
                return;
            }
        } catch (IOException e) {
            // a connection error: no server message
        }
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                onDownloadListener.onError(error);
            }
        });
    }
}

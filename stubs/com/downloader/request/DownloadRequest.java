// Stand-in for PRDownloader 0.6 DownloadRequest: downloads url to dirPath/fileName (through a .temp file).
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Progress;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "PRDownloader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final long PROGRESS_INTERVAL_MS = 100;

    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dirPath;
    private final String fileName;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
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

    /** Kept as the library keeps it; the app never pauses a download, so it is never called. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    /** Kept as the library keeps it; the app never cancels a download, so it is never called. */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        });
        return (url + File.separator + dirPath + File.separator + fileName).hashCode();
    }

    private void download() {
        PRDownloaderConfig config = PRDownloader.getConfig();
        HttpURLConnection connection = null;
        try {
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (onStartOrResumeListener != null) {
                        onStartOrResumeListener.onStartOrResume();
                    }
                }
            });
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(config.getConnectTimeout());
            connection.setReadTimeout(config.getReadTimeout());
            connection.setRequestProperty("User-Agent", config.getUserAgent());
            int code = connection.getResponseCode();
            if (code >= HttpURLConnection.HTTP_BAD_REQUEST) {
                Error error = new Error();
                error.setServerError(true);
                error.setResponseCode(code);
                error.setHeaderFields(connection.getHeaderFields());
                error.setServerErrorMessage(readAll(connection.getErrorStream()));
                deliverError(error);
                return;
            }
            long total = -1;
            String length = connection.getHeaderField("Content-Length");
            if (length != null) {
                total = Long.parseLong(length.trim());
            }
            File dir = new File(dirPath);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File temp = new File(dir, fileName + ".temp");
            long written = 0;
            long lastReport = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    written += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS || written == total) {
                        lastReport = now;
                        deliverProgress(new Progress(written, total));
                    }
                }
            }
            File target = new File(dir, fileName);
            if ((target.exists() && !target.delete()) || !temp.renameTo(target)) {
                throw new IOException("Cannot move " + temp + " to " + target);
            }
            onMain(new Runnable() {
                @Override
                public void run() {
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            Error error = new Error();
            error.setConnectionError(true);
            error.setConnectionException(e);
            deliverError(error);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void deliverProgress(final Progress progress) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(progress);
                }
            }
        });
    }

    private void deliverError(final Error error) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }

    private void onMain(Runnable runnable) {
        mainThread.post(runnable);
    }

    private static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return null;
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = stream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}

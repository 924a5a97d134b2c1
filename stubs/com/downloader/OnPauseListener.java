// Stand-in for PRDownloader 0.6 OnPauseListener.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}

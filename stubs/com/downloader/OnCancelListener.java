// Stand-in for PRDownloader 0.6 OnCancelListener.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}

/*
 * Finishes a download started by ThemeListFragment.downloadTheme. On success it lowers the pending
 * count, unzips name.zip into a same-named folder under the files directory, deletes the archive
 * and marks the row downloaded. On failure it lowers the count and shows the server's error
 * message.
 */
package com.priritix.applock.ui;

import android.widget.Toast;

import com.downloader.Error;
import com.downloader.OnDownloadListener;

import ir.mahdi.mzip.zip.ZipArchive;

import java.io.File;

class ThemeDownloadCallback implements OnDownloadListener {

    final ThemeListFragment fragment;
    final String themeName;
    final int position;

    ThemeDownloadCallback(ThemeListFragment fragment, String themeName, int position) {
        this.fragment = fragment;
        this.themeName = themeName;
        this.position = position;
    }

    @Override
    public void onDownloadComplete() {
        // downloading clears only when the last pending download ends, so the fragment stays in
        // download mode while others still run.
        fragment.pendingDownloads--;
        if (fragment.pendingDownloads == 0) {
            fragment.downloading = false;
        }
        new ZipArchive();
        // The folder is made before unzipping so the extraction has a place to write.
        File file = new File(fragment.contextWrapper.getFilesDir().getPath() + "/" + themeName);
        if (!file.exists()) {
            file.mkdir();
        }
        ZipArchive.unzip(fragment.contextWrapper.getFilesDir().getPath() + "/" + themeName + ".zip", fragment.contextWrapper.getFilesDir().getPath() + "/" + themeName, "");
        // Once the archive is gone only the folder remains, and loadThemesFromFile treats that
        // folder as installed and leaves the theme out.
        File zip = new File(fragment.contextWrapper.getFilesDir().getPath() + "/" + themeName + ".zip");
        if (zip.exists()) {
            zip.delete();
        }
        fragment.themes.get(position).setDownloaded(true);
        fragment.adapter.notifyItemChanged(position);
    }

    @Override
    public void onError(Error anError) {
        // A failed download has ended too.
        if (--fragment.pendingDownloads == 0) fragment.downloading = false;
        Toast.makeText(fragment.activity, anError.getServerErrorMessage() + " 2", Toast.LENGTH_SHORT).show();
    }
}

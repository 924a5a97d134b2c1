package com.priritix.applock.activities.vaults.VideoVault;

import android.net.Uri;

import androidx.annotation.H;

import java.util.List;

import c.j.a.d.c_2;

class VideoVaultPermissionsResultListener implements c_2 {
    final VideoVaultActivity activity;

    VideoVaultPermissionsResultListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    /**
     * Both lists are received and dropped; this listener does not change activity state.
     */
    @Override
    public void a(@H List<Uri> uris, @H List<String> paths) {
    }
}

/*
 * Matisse picker selection callback for the video vault; onSelected ignores both the Uri list and
 * the path list.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import android.net.Uri;

import androidx.annotation.NonNull;

import java.util.List;

import com.zhihu.matisse.listener.OnSelectedListener;

class VideoVaultMediaPickListener implements OnSelectedListener {
    final VideoVaultActivity activity;

    VideoVaultMediaPickListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(@NonNull List<Uri> uris, @NonNull List<String> paths) {
    }
}

package com.priritix.applock.activities.vaults.VideoVault;

import com.zhihu.matisse.listener.OnCheckedListener;

class VideoVaultPermissionListener implements OnCheckedListener {

    final VideoVaultActivity activity;

    VideoVaultPermissionListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    /**
     * The boolean argument is ignored; this callback changes no activity state.
     */
    @Override
    public void onCheck(boolean isChecked) {
    }
}

package com.priritix.applock.activities.vaults.VideoVault;

import c.j.a.d.a_2;

class VideoVaultPermissionListener implements a_2 {

    final VideoVaultActivity activity;

    VideoVaultPermissionListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    /**
     * The boolean argument is ignored; this callback changes no activity state.
     */
    @Override
    public void a(boolean isChecked) {
    }
}

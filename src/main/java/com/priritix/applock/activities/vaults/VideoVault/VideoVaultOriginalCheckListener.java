/*
 * Matisse callback for the picker's original checkbox; onCheck ignores the checked state.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import com.zhihu.matisse.listener.OnCheckedListener;

class VideoVaultOriginalCheckListener implements OnCheckedListener {

    final VideoVaultActivity activity;

    VideoVaultOriginalCheckListener(VideoVaultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheck(boolean isChecked) {
    }
}

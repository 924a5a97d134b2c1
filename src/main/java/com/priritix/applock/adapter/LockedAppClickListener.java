package com.priritix.applock.adapter;

import android.view.View;

import com.priritix.applock.model.CommLockInfo;

/**
 * The lock checkbox of a locked-app row: clearing it takes the app's lock away.
 */
class LockedAppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final CommLockInfo info;

    LockedAppClickListener(AppListAdapter adapter, CommLockInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        adapter.removeLock(info);
    }
}

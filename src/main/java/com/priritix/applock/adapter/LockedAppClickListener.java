package com.priritix.applock.adapter;

import android.content.Intent;
import android.view.View;

import com.priritix.applock.R;
import com.priritix.applock.activities.Dialog.ChooseLockTypeDialogActivity;
import com.priritix.applock.model.CommLockInfo;

/**
 * A locked-app row: clearing its lock checkbox takes the app's lock away; a tap on the row
 * elsewhere (Apps tab) opens the lock-type dialog to give the app its own lock.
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
        if (view.getId() == R.id.switch_compat) {
            adapter.removeLock(info);
        } else {
            adapter.context.startActivity(new Intent(adapter.context, ChooseLockTypeDialogActivity.class)
                    .putExtra("package", info.getPackageName()));
        }
    }
}

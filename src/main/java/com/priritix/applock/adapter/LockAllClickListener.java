package com.priritix.applock.adapter;

import android.view.View;

/**
 * The header's "lock all" checkbox: locks or unlocks every listed app.
 */
class LockAllClickListener implements View.OnClickListener {
    final AppLockAdapter adapter;
    final AppLockAdapter.HeaderViewHolder holder;

    LockAllClickListener(AppLockAdapter adapter, AppLockAdapter.HeaderViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.applyLockToAll(holder.lockSwitch);
    }
}

/*
 * Sends a click on one row's lock checkbox to AppLockAdapter.onLockToggled. It passes the holder's
 * checkbox, the row's info and the position captured when this listener was made.
 */
package com.priritix.applock.adapter;

import android.view.View;

import com.priritix.applock.model.CommLockInfo;

/**
 * A row's lock checkbox: locks or unlocks its app.
 */
class AppSwitchClickListener implements View.OnClickListener {
    final AppLockAdapter adapter;
    final AppLockAdapter.AppViewHolder holder;
    final CommLockInfo info;
    final int position;

    AppSwitchClickListener(AppLockAdapter adapter, AppLockAdapter.AppViewHolder holder, CommLockInfo info, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.onLockToggled(holder.lockSwitch, info, position);
    }
}

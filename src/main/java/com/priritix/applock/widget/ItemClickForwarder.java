/*
 * Turns a time picked in the adapter into a broadcast with action on_item_click_action. The
 * broadcast carries the option under the extra info, along with the isLast flag, and is sent from
 * the owning dialog's context.
 */
package com.priritix.applock.widget;

import android.content.Intent;

import com.priritix.applock.adapter.TimeSelectAdapter;
import com.priritix.applock.model.TimeOption;

class ItemClickForwarder implements TimeSelectAdapter.OnTimeSelectedListener {
    final TimeSelectDialog owner;

    ItemClickForwarder(TimeSelectDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeSelected(TimeOption option, boolean isLast) {
        Intent intent = new Intent();
        intent.putExtra("info", option);
        intent.putExtra("isLast", isLast);
        intent.setAction("on_item_click_action");
        this.owner.context.sendBroadcast(intent);
    }
}

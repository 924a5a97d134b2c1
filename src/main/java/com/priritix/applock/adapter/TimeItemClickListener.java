/*
 * Reports a tapped time option to TimeSelectAdapter's listener, along with whether it is the
 * list's last entry. With no listener set, the tap is ignored.
 */
package com.priritix.applock.adapter;

import android.view.View;

import com.priritix.applock.model.TimeOption;

class TimeItemClickListener implements View.OnClickListener {
    final int position;
    final TimeOption item;
    final TimeSelectAdapter adapter;

    TimeItemClickListener(TimeSelectAdapter adapter, int position, TimeOption item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.listener != null) {
            boolean isLast = true;
            TimeSelectAdapter.OnTimeSelectedListener onTimeSelectedListener;
            TimeOption option;
            // Both branches pass the same listener and item; only the flag differs. With four
            // items, position 3 gives true and positions 0 to 2 give false.
            if (this.position == this.adapter.items.size() - 1) {
                onTimeSelectedListener = this.adapter.listener;
                option = this.item;
            } else {
                onTimeSelectedListener = this.adapter.listener;
                option = this.item;
                isLast = false;
            }
            onTimeSelectedListener.onTimeSelected(option, isLast);
        }

    }
}

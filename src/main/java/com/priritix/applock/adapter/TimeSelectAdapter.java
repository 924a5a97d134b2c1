/*
 * Lists TimeOption labels, one row each, and turns a row tap into a TimeItemClickListener call.
 * That call reaches OnTimeSelectedListener with the option and a last-row flag. The listener is
 * set after construction and may stay null, in which case taps do nothing.
 */
package com.priritix.applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.model.TimeOption;

import java.util.List;

public class TimeSelectAdapter extends RecyclerView.Adapter<TimeSelectAdapter.TimeViewHolder> {
    /**
     * Kept by reference; an empty list shows no rows.
     */
    List<TimeOption> items;
    /**
     * Null until setOnTimeSelectedListener is called.
     */
    OnTimeSelectedListener listener;
    private String selectedTime = "";
    private Context context;


    public TimeSelectAdapter(List<TimeOption> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(TimeViewHolder holder, int position) {
        TimeOption item = this.items.get(position);
        holder.timeText.setText(item.getLabel());
        // The listener keeps this bind's position and item.
        holder.itemView.setOnClickListener(new TimeItemClickListener(this, position, item));
    }

    /**
     * Stores the value and redraws every row.
     */
    public void setSelectedTime(String time) {
        this.selectedTime = time;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public TimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout_ attributes from
        // item_lock_select_time are not applied.
        return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_lock_select_time, null));
    }

    public interface OnTimeSelectedListener {
        /**
         * isLast is true only for the final entry of items.
         */
        void onTimeSelected(TimeOption option, boolean isLast);
    }

    public class TimeViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TextView timeText;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            this.timeText = itemView.findViewById(R.id.item_time);
            this.divider = itemView.findViewById(R.id.line);
        }
    }

}

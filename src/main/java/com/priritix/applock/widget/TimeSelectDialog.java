/*
 * A dialog that lists lock durations in a RecyclerView. initViews pairs each label from
 * lock_time_array with a millisecond duration. It then hands the list and the preselected time to
 * TimeSelectAdapter and routes picks through ItemClickForwarder, which broadcasts them. No show or
 * dismiss animators are supplied, and getDialogScale reports 0.9.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.adapter.TimeSelectAdapter;
import com.priritix.applock.model.TimeOption;

import java.util.ArrayList;
import java.util.List;

public class TimeSelectDialog extends BaseDialog {
    private List<TimeOption> timeOptions;
    private TimeSelectAdapter adapter;
    private RecyclerView timeList;
    /**
     * Package-visible so that ItemClickForwarder can send its broadcast from this context.
     */
    Context context;
    /**
     * Passed to the adapter only once, inside initViews.
     */
    private String selectedTime;

    public TimeSelectDialog(@NonNull Context context, String selectedTime) {
        super(context);
        this.context = context;
        this.selectedTime = selectedTime;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_lock_select_time;
    }

    /**
     * Changes made after initViews has run do not reach the adapter.
     */
    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    @Override
    protected void initViews() {
        // Taps outside the dialog do not close it.
        this.setCanceledOnTouchOutside(false);
        this.timeList = this.findViewById(R.id.recycler_view);
        this.timeList.setLayoutManager(new LinearLayoutManager(this.context));
        String[] labels = this.context.getResources().getStringArray(R.array.lock_time_array);
        // Lock durations in milliseconds, matching the order of lock_time_array
        Long[] durations = new Long[]{15000L, 30000L, 60000L, 180000L, 300000L, 600000L, 1800000L, 0L};
        this.timeOptions = new ArrayList<>();

        // The loop runs over labels, so lock_time_array may have at most eight entries, or
        // durations[i] throws ArrayIndexOutOfBoundsException; with fewer entries, the extra
        // durations go unused. For example, the fourth label gets 180000 ms, which is three
        // minutes.
        for (int i = 0; i < labels.length; ++i) {
            TimeOption option = new TimeOption();
            option.setTitle(labels[i]);
            option.setTime(durations[i]);
            this.timeOptions.add(option);
        }

        this.adapter = new TimeSelectAdapter(this.timeOptions, this.context);
        this.timeList.setAdapter(this.adapter);
        this.adapter.setSelectedTime(this.selectedTime);
        // A pick reaches the rest of the app only as a broadcast, not as a direct callback into
        // this dialog.
        this.adapter.setOnTimeSelectedListener(new ItemClickForwarder(this));
    }

    @Override
    @Nullable
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    @Nullable
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected float getDialogScale() {
        return 0.9F;
    }

    @Override
    public void show() {
        super.show();
    }
}

/*
 * Shows a list of CommLockInfo as icon-and-name cells. setAppList copies the given apps into the
 * adapter's own list and redraws everything. Each bind asks the PackageManager for the label and
 * icon of the entry's ApplicationInfo. Only the PackageManager is kept from the context, and no
 * click handling is attached.
 */
package com.priritix.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of app icons and names for the secured / unsecured apps screen.
 */
public class AppStatusAdapter extends RecyclerView.Adapter<AppStatusAdapter.StatusViewHolder> {
    private final PackageManager packageManager;
    /**
     * The adapter's own copy; setAppList clears and refills it, so later changes to the caller's
     * list show only after the next call.
     */
    private final List<CommLockInfo> appList = new ArrayList<>();

    public AppStatusAdapter(Context context) {
        this.packageManager = context.getPackageManager();
    }

    public void setAppList(List<CommLockInfo> apps) {
        appList.clear();
        appList.addAll(apps);
        // The whole list is refreshed because any number of rows may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return appList.size();
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull StatusViewHolder holder, int position) {
        CommLockInfo info = appList.get(position);
        // Label and icon are looked up on every bind, not cached.
        holder.appName.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        holder.icon.setImageDrawable(packageManager.getApplicationIcon(info.getAppInfo()));
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView appName;

        public StatusViewHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.app_icon);
            this.appName = view.findViewById(R.id.app_name);
        }
    }
}

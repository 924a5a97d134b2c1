package com.priritix.applock.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.priritix.applock.R;
import com.priritix.applock.api.AppInfo;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lists in one adapter. The locked-app tabs: one row per locked app with its lock checkbox;
 * clearing it unlocks the app, or in the app-wise tab (appWise) removes the app's own lock, and
 * the row leaves the list; a tap on a row of the Apps tab opens the lock-type dialog for that
 * app. The our-apps grid: the server's apps by logo and name; a tap opens the app's store page.
 */
public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppHolder> {
    final Context context;
    final boolean appWise;
    final List<CommLockInfo> apps = new ArrayList<>();
    private final List<AppInfo> ourApps;
    private final PackageManager packageManager;
    final AppDatabaseHelper lockDatabase;

    public AppListAdapter(Context context, boolean appWise) {
        this.context = context;
        this.appWise = appWise;
        this.ourApps = null;
        this.packageManager = context.getPackageManager();
        this.lockDatabase = new AppDatabaseHelper(context);
    }

    public AppListAdapter(Context context, List<AppInfo> ourApps) {
        this.context = context;
        this.appWise = false;
        this.ourApps = ourApps;
        this.packageManager = context.getPackageManager();
        this.lockDatabase = null;
    }

    public void setApps(List<CommLockInfo> appList) {
        apps.clear();
        apps.addAll(appList);
        notifyDataSetChanged();
    }

    /**
     * The row's checkbox was cleared: the app loses the lock this list shows.
     */
    void removeLock(CommLockInfo info) {
        if (appWise) {
            lockDatabase.deleteLockedApp(info.getPackageName());
        } else {
            lockDatabase.updateLockStatus(info.getPackageName(), false);
        }
        int position = apps.indexOf(info);
        apps.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return ourApps == null ? apps.size() : ourApps.size();
    }

    @NonNull
    @Override
    public AppHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = ourApps != null ? R.layout.item_app_status : R.layout.item_main_list;
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AppHolder holder, int position) {
        if (ourApps != null) {
            AppInfo app = ourApps.get(position);
            holder.appName.setText(app.getAppName());
            Glide.with(context).load(app.getAppLogo()).placeholder(R.mipmap.ic_launcher).into(holder.icon);
            holder.itemView.setOnClickListener(new OurAppClickListener(this, app));
            return;
        }
        CommLockInfo info = apps.get(position);
        holder.appName.setText(packageManager.getApplicationLabel(info.getAppInfo()));
        holder.icon.setImageDrawable(packageManager.getApplicationIcon(info.getAppInfo()));
        holder.appType.setText(info.isSysApp() ? R.string.system_app : R.string.third_party_app);
        holder.lockSwitch.setChecked(true);
        holder.lockSwitch.setOnClickListener(new LockedAppClickListener(this, info));
        if (!appWise) {
            holder.itemView.setOnClickListener(new LockedAppClickListener(this, info));
        }
    }

    public class AppHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView appName;
        TextView appType;
        CheckBox lockSwitch;

        public AppHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.app_icon);
            this.appName = view.findViewById(R.id.app_name);
            this.appType = view.findViewById(R.id.app_type);
            this.lockSwitch = view.findViewById(R.id.switch_compat);
        }
    }
}

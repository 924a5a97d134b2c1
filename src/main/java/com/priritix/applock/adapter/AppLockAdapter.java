/*
 * Shows installed apps in a RecyclerView, each row with a lock checkbox, under one "lock all"
 * header row at position 0, so app i sits at adapter position i + 1. Tapping a row or the header
 * changes the lock flag in CommLockInfo, then in AppDatabaseHelper, then in AppLockManager, in
 * that order, and then redraws what changed. The header's checked state is never stored; each bind
 * derives it from isAllLocked over the current list. Apps arrive through setApps or setAppList,
 * and until then only the header shows.
 */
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

import com.priritix.applock.R;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.model.CommLockInfo;

import java.util.ArrayList;
import java.util.List;

public class AppLockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * View type codes are 0 for the header and 1 for app rows. onCreateViewHolder tests only
     * itemViewType, so any other value gets a header holder.
     */
    public int itemViewType = 1;
    /**
     * Persistent lock status keyed by package name, written on every toggle alongside lockManager.
     */
    AppDatabaseHelper database;
    ArrayList<CommLockInfo> pendingApps;
    public int headerViewType = 0;
    private PackageManager packageManager;
    private AppLockManager lockManager;

    /**
     * Index i here is adapter position i + 1. setApps replaces this list, while setAppList refills
     * the same instance.
     */
    @NonNull
    private List<CommLockInfo> appList = new ArrayList();

    /**
     * No apps are loaded here; with the empty list getItemCount returns 1, so only the header is
     * drawn.
     */
    public AppLockAdapter(Context context) {
        this.packageManager = context.getPackageManager();
        this.lockManager = new AppLockManager(context);
        this.context = context;
        this.database = new AppDatabaseHelper(context);

    }

    /**
     * Sets every app to the header checkbox's state and writes it to both database and
     * lockManager. It then redraws every row so the header and the rows agree. With an empty
     * list, only the redraw happens.
     */
    void applyLockToAll(CheckBox checkBox) {

        // The header box's state is read once and applied to every app, whatever each app held
        // before.
        if (checkBox.isChecked()) {
            for (int i = 0; i < appList.size(); i++) {
                CommLockInfo info = appList.get(i);
                info.setLocked(true);
                this.database.updateLockStatus(info.getPackageName(), true);
                this.lockManager.lockApp(info.getPackageName());

            }


        } else {
            for (int i = 0; i < appList.size(); i++) {
                CommLockInfo info = appList.get(i);
                info.setLocked(false);
                this.database.updateLockStatus(info.getPackageName(), false);
                this.lockManager.unlockApp(info.getPackageName());
            }
        }

        // A full refresh, since every row and the header may have changed.
        notifyDataSetChanged();


    }

    /**
     * Label and icon are fetched from PackageManager on each bind. The checkbox follows the
     * model's isLocked, not the database.
     */
    private void bindAppRow(TextView appNameViewText, TextView appTypeViewText, CheckBox checkBox, ImageView icon, CommLockInfo appInfo) {
        appNameViewText.setText(this.packageManager.getApplicationLabel(appInfo.getAppInfo()));
        appTypeViewText.setText(appInfo.isSysApp() ? R.string.system_app : R.string.third_party_app);
        // setChecked does not fire the OnClickListener, so binding a row never writes lock state
        // back.
        checkBox.setChecked(appInfo.isLocked());
        icon.setImageDrawable(this.packageManager.getApplicationIcon(appInfo.getAppInfo()));
    }

    // One extra row for the "lock all" header at position 0.
    @Override
    public int getItemCount() {
        return this.appList.size() + 1;
    }

    /**
     * The checkbox's current checked state picks the direction, and the model, database and
     * lockManager are updated to match. position is the adapter position, one above the list
     * index.
     */
    public void onLockToggled(@NonNull CheckBox checkBox, @NonNull CommLockInfo appInfo, int position) {

        if (checkBox.isChecked()) {

            appInfo.setLocked(true);
            this.database.updateLockStatus(appInfo.getPackageName(), true);
            this.lockManager.lockApp(appInfo.getPackageName());
        } else {
            appInfo.setLocked(false);
            this.database.updateLockStatus(appInfo.getPackageName(), false);
            this.lockManager.unlockApp(appInfo.getPackageName());
        }

        notifyItemChanged(position);
        // The header is redrawn too, because one change can flip isAllLocked: with three locked
        // apps, unlocking the one at position 2 makes the header unchecked.
        notifyItemChanged(0);
    }

    /**
     * Swaps in a fresh list that copies apps, so later changes to the caller's list do not
     * reach this adapter.
     */
    public void setApps(ArrayList<CommLockInfo> apps) {

        appList = new ArrayList();
        appList.addAll(apps);

        notifyDataSetChanged();
    }


    /**
     * Refills the existing list in place. apps must not be appList itself, because clear() runs
     * before addAll() and would leave it empty.
     */
    public void setAppList(@NonNull List<CommLockInfo> apps) {
        this.appList.clear();
        this.appList.addAll(apps);

        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? this.headerViewType : this.itemViewType;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // Both types inflate item_main_list; only the holder class differs, and that is how
        // onBindViewHolder tells the header apart.
        if (viewType == this.itemViewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_list, viewGroup, false);
            return new AppViewHolder(v);
        } else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_main_list, viewGroup, false);
            return new HeaderViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CheckBox checkBox;
        if (viewHolder instanceof AppViewHolder) {
            AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
            // Skips the header: position 1 reads appList index 0.
            CommLockInfo app = this.appList.get(position - 1);
            bindAppRow(appViewHolder.appName, appViewHolder.appType, appViewHolder.lockSwitch, appViewHolder.icon, app);
            checkBox = appViewHolder.lockSwitch;
            // The listener is built with this bind's position and the row's model object.
            checkBox.setOnClickListener(new AppSwitchClickListener(this, appViewHolder, app, position));
        } else {

            // Any holder that is not an AppViewHolder is taken as the header.
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;

            headerViewHolder.appName.setText(R.string.lock_all_app);
            // The header row hides its type label.
            headerViewHolder.appType.setVisibility(View.GONE);
            headerViewHolder.appType.setText("");
            // Checked only when no app is unlocked; with an empty list isAllLocked returns true,
            // so the header shows checked.
            headerViewHolder.lockSwitch.setChecked(isAllLocked());
            headerViewHolder.lockSwitch.setOnClickListener(new LockAllClickListener(this, headerViewHolder));
        }
    }

    /**
     * Stops at the first unlocked app; an empty list yields true.
     */
    public boolean isAllLocked() {
        for (CommLockInfo lockInfo : appList) {
            if (!lockInfo.isLocked()) {
                return false;
            }

        }
        return true;
    }

    public class AppViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView appName;
        private TextView appType;
        CheckBox lockSwitch;

        public AppViewHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.app_icon);
            this.appName = view.findViewById(R.id.app_name);
            this.appType = view.findViewById(R.id.app_type);
            this.lockSwitch = view.findViewById(R.id.switch_compat);
        }
    }

    /**
     * Looks up the same views as AppViewHolder in the same layout. Binding sets only the title,
     * the hidden type label and the checkbox, so the icon keeps what the layout gives it.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView appName;
        private TextView appType;
        CheckBox lockSwitch;

        public HeaderViewHolder(@NonNull View view) {
            super(view);
            this.icon = view.findViewById(R.id.app_icon);
            this.appName = view.findViewById(R.id.app_name);
            this.appType = view.findViewById(R.id.app_type);
            this.lockSwitch = view.findViewById(R.id.switch_compat);
        }
    }
}

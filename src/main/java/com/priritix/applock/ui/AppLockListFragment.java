/*
 * Lists the apps the presenter loads whose isLocked is true but whose package the
 * AppDatabaseHelper does not store as locked. bindViews creates the presenter, starts loading and
 * wires the views. The presenter then hands the app list back through showApps, which filters it
 * and fills the AppListAdapter. A fresh load starts on every resume, and on every visibility
 * change once the views are bound.
 */
package com.priritix.applock.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.adapter.AppListAdapter;
import com.priritix.applock.base.BaseFragment;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.contract.AppListContract;
import com.priritix.applock.presenter.AppListPresenterImpl;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class AppLockListFragment extends BaseFragment implements AppListContract.AppListScreen {
    AppDatabaseHelper lockDatabase;
    TextView emptyTextView;
    AVLoadingIndicatorView loadingIndicator;
    static List<CommLockInfo> allApps = new ArrayList<>();
    private AppListPresenterImpl loader;
    private PackageManager packageManager;
    private RecyclerView recyclerView;
    private AppLockManager appLockManager;
    @Nullable
    private AppListAdapter adapter;
    @Nullable
    private List<CommLockInfo> allLockInfo;
    @Nullable
    private List<CommLockInfo> filteredApps;

    @NonNull
    public static AppLockListFragment newInstance() {
        return new AppLockListFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_list_app_wise_lock;
    }

    @Override
    protected void bindViews(View view) {
        // The presenter gets this fragment as its screen, so its results come back through
        // showApps.
        loader = new AppListPresenterImpl(this, getActivity());
        loader.loadAllApps(getActivity().getApplicationContext());
        loadingIndicator = (AVLoadingIndicatorView) this.findView(R.id.avi);
        // The indicator keeps spinning until showApps hides it.
        loadingIndicator.show();
        lockDatabase = new AppDatabaseHelper(getContext());
        appLockManager = new AppLockManager(getContext());
        packageManager = getContext().getPackageManager();
        recyclerView = (RecyclerView) this.findView(R.id.recycler_view);
        emptyTextView = (TextView) this.findView(R.id.txt_no_locked_app);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passes false here, where AppWiseLockedFragment passes true for its own list.
        adapter = new AppListAdapter(getContext(), false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showApps(List<CommLockInfo> apps) {
        // An app is kept only when the database has no locked entry for its package and its own
        // isLocked is true. For apps A (in the database), B (not in it, locked) and C (not in it,
        // unlocked), only B is kept.
        filteredApps = new ArrayList<>();
        for (CommLockInfo app : apps) {
            if (!lockDatabase.hasLockedPackage(app.getPackageName())) {
                if (!app.isLocked()) {

                } else {
                    filteredApps.add(app);
                }
            }
        }

        // The indicator is hidden in both cases; an empty list also clears the adapter.
        if (filteredApps.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            adapter.setApps(filteredApps);
        } else {
            emptyTextView.setVisibility(View.GONE);
            adapter.setApps(filteredApps);
        }
        loadingIndicator.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Starts a fresh load on each resume; the result again arrives through showApps.
        loader.loadAllApps(getActivity().getApplicationContext());
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // loader and packageManager are set only in bindViews, so before the views exist a
        // visibility change reaches only super and starts no load.
        if (this.loader != null && packageManager != null) {
            this.loader.loadAllApps(getActivity().getApplicationContext());
        }
    }

}

/*
 * Lists the apps whose packages the AppDatabaseHelper stores as locked. bindViews creates the
 * presenter with this fragment as its screen and starts loading. The presenter returns the apps
 * through showApps, which keeps those with a stored lock, fills the adapter and shows the empty
 * text when none remain. LoadAppsTask resolves each AppLockManager entry against the
 * PackageManager off the main thread, records how many are locked and filters the result the same
 * way.
 */
package com.priritix.applock.ui;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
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
import com.priritix.applock.utils.PrefsManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppWiseLockedFragment extends BaseFragment implements AppListContract.AppListScreen {
    AppDatabaseHelper lockDatabase;
    AVLoadingIndicatorView loadingIndicator;
    static List<CommLockInfo> allApps = new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView emptyTextView;
    private AppLockManager appLockManager;
    private PackageManager packageManager;
    private AppListPresenterImpl loader;
    @Nullable
    private AppListAdapter adapter;
    @Nullable
    private List<CommLockInfo> allLockInfo;
    @Nullable
    private List<CommLockInfo> filteredApps;

    @NonNull
    public static AppWiseLockedFragment newInstance() {
        return new AppWiseLockedFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_wise_locked;
    }

    @Override
    protected void bindViews(View view) {
        // Results from the presenter come back through showApps on this fragment.
        loader = new AppListPresenterImpl(this, getActivity());
        loader.loadAllApps(getActivity().getApplicationContext());
        lockDatabase = new AppDatabaseHelper(getContext());
        recyclerView = (RecyclerView) this.findView(R.id.recycler_view);
        emptyTextView = (TextView) this.findView(R.id.txt_no_app_wise_locked_app);
        loadingIndicator = (AVLoadingIndicatorView) this.findView(R.id.avi);
        loadingIndicator.show();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        appLockManager = new AppLockManager(getContext());
        packageManager = getContext().getPackageManager();

        adapter = new AppListAdapter(getContext(), true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void showApps(List<CommLockInfo> apps) {
        filteredApps = new ArrayList<>();
        for (CommLockInfo app : apps) {
            // This is the opposite filter to AppLockListFragment: only packages with a stored lock
            // pass, whatever the app's own isLocked says. If the database holds B but not A, only
            // B is kept.
            if (lockDatabase.hasLockedPackage(app.getPackageName())) {
                filteredApps.add(app);
            }
        }
        // Hidden before the list is set, in both the empty and the non-empty case.
        loadingIndicator.hide();
        if (filteredApps.size() == 0) {
            emptyTextView.setVisibility(View.VISIBLE);
            adapter.setApps(filteredApps);
        } else {
            emptyTextView.setVisibility(View.GONE);
            adapter.setApps(filteredApps);

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Each resume starts a new load, whose result reaches showApps.
        loader.loadAllApps(getActivity().getApplicationContext());
        super.onResume();
    }

    /**
     * Resolves application details for the stored lock entries in the background.
     *
     */
    private class LoadAppsTask extends AsyncTask<Void, String, List<CommLockInfo>> {
        /**
         * Fills each AppLockManager entry with its ApplicationInfo, a system flag and a section
         * title from string resources. It drops entries with no info, no icon or an unknown
         * package, then returns the list that remains.
         */
        @Override
        protected List<CommLockInfo> doInBackground(Void... unused) {
            List<CommLockInfo> lockInfos = appLockManager.getAllApps();
            Iterator<CommLockInfo> iterator = lockInfos.iterator();
            int count = 0;
            // Cancelling stops the walk early. Entries not yet visited stay in the returned list
            // without app info, and the stored count covers only the visited ones.
            while (iterator.hasNext() && !isCancelled()) {
                CommLockInfo appInfo = iterator.next();
                try {
                    // GET_UNINSTALLED_PACKAGES also finds packages that were uninstalled but kept
                    // their data, so those entries survive this lookup.
                    ApplicationInfo ai = packageManager.getApplicationInfo(appInfo.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    //some app which has no icon will be filter
                    if (ai != null && packageManager.getApplicationIcon(ai) != null) {
                        appInfo.setAppInfo(ai);
                        String topTitle;
                        // A non-zero AND with FLAG_SYSTEM marks a system app, which gets the
                        // system title; any other app gets the user title.
                        if ((ai.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {  //system app
                            appInfo.setSysApp(true);
                            topTitle = getString(R.string.system_application);
                        } else {
                            appInfo.setSysApp(false);
                            topTitle = getString(R.string.user_application);
                        }
                        appInfo.setTopTitle(topTitle);
                        //record locked app count.
                        if (appInfo.isLocked()) {
                            count++;
                        }
                    } else {
                        // Removing through the iterator keeps the walk valid, where removing from
                        // the list directly inside the loop would throw
                        // ConcurrentModificationException.
                        iterator.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    iterator.remove();        //Application not found, remove it
                }
            }

            // Stores how many kept entries are locked. With five entries, one of them not found
            // and two of the rest locked, four entries are returned and 2 is stored.
            PrefsManager.getInstance().putInt("lock_faviter_num", count);
            return lockInfos;
        }

        @Override
        protected void onPostExecute(List<CommLockInfo> appInfos) {
            super.onPostExecute(appInfos);
            filteredApps = new ArrayList<>();
            for (CommLockInfo app : appInfos) {
                if (lockDatabase.hasLockedPackage(app.getPackageName())) {
                    filteredApps.add(app);
                }
            }
            loadingIndicator.hide();
            adapter.setApps(filteredApps);
        }
    }

}

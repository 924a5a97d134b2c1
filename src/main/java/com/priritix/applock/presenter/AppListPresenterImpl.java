/*
 * Loads the apps for the lock list on background threads and delivers them either to the screen or
 * to a callback. Both tasks fetch CommLockInfo entries from AppLockManager and resolve each one
 * through PackageManager. They drop entries whose package cannot be found or has no icon, and tag
 * the rest as system or user apps with a matching section title. The full load also counts locked
 * apps and stores that number in preferences before handing the list to the view on the main
 * thread. Only the full-load task is kept in a field, so only it can be cancelled in onDestroy.
 */
package com.priritix.applock.presenter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.priritix.applock.R;
import com.priritix.applock.contract.AppListContract;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.utils.PrefsManager;

import java.util.Iterator;
import java.util.List;

/**
 * App list presenter impl
 */
public class AppListPresenterImpl implements AppListContract.AppListPresenter{

    private AppListContract.AppListScreen view;
    private Context context;
    private PackageManager packageManager;
    /**
     * Holds the latest full-load task; a new loadAllApps call replaces it without cancelling the
     * earlier one.
     */
    private AllAppsLoadTask loadTask;
    private AppLockManager lockManager;

    public AppListPresenterImpl(AppListContract.AppListScreen view, Context context) {
        this.view = view;
        this.context = context;
        packageManager = context.getPackageManager();
        lockManager = new AppLockManager(context);
    }

    @Override
    public void loadAppInfo(String packageName, AppListCallback callback) {
        // Runs on the shared thread pool, so it can overlap with a full load; its result goes to
        // the callback, not the view.
        new AppInfoLoadTask(callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, packageName);
    }

    @Override
    public void loadAllApps(Context context) {
        // The context argument is not read; the context given to the constructor is used instead.
        loadTask = new AllAppsLoadTask();
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDestroy() {
        // A cancelled task skips onPostExecute, so the view is not updated after destruction;
        // per-package loads are not tracked and keep running.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
        }
    }

    private class AllAppsLoadTask extends AsyncTask<Void, String, List<CommLockInfo>> {
        @Override
        protected List<CommLockInfo> doInBackground(Void... params) {
            // Runs off the main thread. Entries are removed in place through the iterator, so the
            // returned list holds only apps that resolved with an icon.
            List<CommLockInfo> appLockInfos = AppListPresenterImpl.this.lockManager.getAllAppLockInfos();
            int lockedCount = 0;
            Iterator<CommLockInfo> iterator = appLockInfos.iterator();
           while (iterator.hasNext()) {
                CommLockInfo info = iterator.next();
                try {
                    // GET_UNINSTALLED_PACKAGES also resolves packages that were removed but kept
                    // their data; a package unknown to the system throws NameNotFoundException and
                    // is dropped in the catch.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (applicationInfo != null && packageManager.getApplicationIcon(applicationInfo) != null) {
                        info.setAppInfo(applicationInfo);
                        // A set FLAG_SYSTEM bit marks an app installed in the system image.
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            info.setSysApp(true);
                            info.setTopTitle(context.getString(R.string.system_application));
                        } else {
                            info.setSysApp(false);
                            info.setTopTitle(context.getString(R.string.user_application));
                        }
                        // Only kept entries are counted. Example: five entries, one uninstalled
                        // and two of the other four locked, give lockedCount 2 and a list of four.
                        if(info.isLocked()){
                            lockedCount++;
                        }
                    } else {
                        iterator.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    iterator.remove();
                }
            }
            // Rewritten on every full load, and 0 when no kept app is locked.
            PrefsManager.getInstance().putInt("lock_faviter_num", lockedCount);
            return appLockInfos;
        }

        @Override
        protected void onPostExecute(List<CommLockInfo> appLockInfos) {
            super.onPostExecute(appLockInfos);
            // Runs on the main thread, so the view can update its widgets directly.
            view.showApps(appLockInfos);
        }
    }

    /**
     * App info load task
     */
    private class AppInfoLoadTask extends AsyncTask<String, Void, List<CommLockInfo>> {

        private AppListCallback callback;

        public AppInfoLoadTask(AppListCallback callback) {
            this.callback = callback;
        }

        @Override
        protected List<CommLockInfo> doInBackground(String... params) {
            String packageName = params[0];
            // Applies the same filtering as the full load, but does not count locked apps or write
            // preferences.
            List<CommLockInfo> appLockInfos = lockManager.getAppLockInfos(packageName);
            Iterator<CommLockInfo> iterator = appLockInfos.iterator();
            while (iterator.hasNext()) {
                CommLockInfo info = iterator.next();
                try {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(info.getPackageName(),  PackageManager.GET_UNINSTALLED_PACKAGES);
                    if (applicationInfo != null && packageManager.getApplicationIcon(applicationInfo) != null) {
                        info.setAppInfo(applicationInfo);
                        if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            info.setSysApp(true);
                            info.setTopTitle(context.getString(R.string.system_application));
                        } else {
                            info.setSysApp(false);
                            info.setTopTitle(context.getString(R.string.user_application));
                        }
                    } else {
                        iterator.remove();
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    iterator.remove();
                }
            }
            return appLockInfos;
        }

        @Override
        protected void onPostExecute(List<CommLockInfo> appLockInfos) {
            super.onPostExecute(appLockInfos);
            // Called on the main thread with the filtered list, which may be empty.
            callback.onAppsLoaded(appLockInfos);
        }
    }

    public interface AppListCallback {

        void onAppsLoaded(List<CommLockInfo> appLockInfos);
    }
}

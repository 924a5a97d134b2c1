/*
 * Receives the app list through AppListPresenterImpl's callback and passes it unchanged to the
 * adapter of the dialog reached through the owning SearchTextWatcher.
 */
package com.priritix.applock.widget;

import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.presenter.AppListPresenterImpl;

import java.util.List;

class AppLockListForwarder implements AppListPresenterImpl.AppListCallback {
    final SearchTextWatcher owner;

    AppLockListForwarder(SearchTextWatcher searchTextWatcher) {
        this.owner = searchTextWatcher;
    }

    @Override
    public void onAppsLoaded(List<CommLockInfo> apps) {
        this.owner.dialog.adapter.setAppList(apps);
    }
}

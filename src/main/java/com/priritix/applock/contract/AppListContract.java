package com.priritix.applock.contract;

import android.content.Context;

import com.priritix.applock.base.Bindable;
import com.priritix.applock.base.BasePresenter;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.presenter.AppListPresenterImpl;

import java.util.List;

/**
 * App list contract
 */
public interface AppListContract {

    /**
     * Receives the filtered app list once background loading finishes.
     */
    interface AppListScreen extends Bindable<AppListPresenter> {

        void showApps(List<CommLockInfo> appLockInfoList);

    }

    /**
     * Loads apps in the background and delivers results through showApps or an AppListCallback.
     * onDestroy cancels a pending full load.
     */
    interface AppListPresenter extends BasePresenter {

        /**
         * Load an app info
         * @param packageName packageName
         * @param callback task callback
         */
        void loadAppInfo(String packageName, AppListPresenterImpl.AppListCallback callback);

        /**
         * Load all apps
         * @param context context
         */
        void loadAllApps(Context context);

        /**
         * Destroy
         */
        void onDestroy();
    }
}

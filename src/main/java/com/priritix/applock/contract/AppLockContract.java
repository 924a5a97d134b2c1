package com.priritix.applock.contract;

import android.content.Context;

import com.priritix.applock.base.Bindable;
import com.priritix.applock.base.BasePresenter;
import com.priritix.applock.model.CommLockInfo;

import java.util.List;

/**
 * App lock contract
 */
public interface AppLockContract {

    /**
     * Screen that lists apps together with their lock state.
     */
    interface AppLockScreen extends Bindable<AppLockPresenter> {

        void showApps(List<CommLockInfo> appLockInfoList);

    }

    /**
     * applyLockToAll switches the lock on or off for every app at once. A Context is passed on
     * each call.
     */
    interface AppLockPresenter extends BasePresenter {

        /**
         * Load the apps
         * @param context context
         */
        void loadApps(Context context);

        /**
         * Apply the lock to all apps
         * @param lock lock
         */
        void applyLockToAll(Context context, boolean lock);

        /**
         * Called on destroy
         */
        void onDestroy();
    }
}

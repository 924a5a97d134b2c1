/*
 * Filters the app list screen's apps as the user types in the search view. Each change rebuilds a
 * list of apps whose label starts with the typed text, ignoring case, and hands that list to the
 * screen's adapter.
 */
package com.priritix.applock.activities.main;

import android.util.Log;

import androidx.appcompat.widget.SearchView;

import com.priritix.applock.model.CommLockInfo;

import java.util.ArrayList;

class AppSearchQueryListener implements SearchView.OnQueryTextListener {

    final AppLockAppListActivity activity;

    AppSearchQueryListener(AppLockAppListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the search view's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        newText = newText.toLowerCase();
        ArrayList<CommLockInfo> newList = new ArrayList<>();
        for (CommLockInfo app : activity.apps) {
            Log.e("dataname",String.valueOf(activity.packageManager.getApplicationLabel(app.getAppInfo())));

            String name = String.valueOf(activity.packageManager.getApplicationLabel(app.getAppInfo())).toLowerCase();
            // This is a prefix match only: "ca" keeps "Camera" but not "Music Cast", and an empty
            // query keeps every app.
            if (name.startsWith(newText)) {
                newList.add(app);
            }
        }
        activity.adapter.setAppList(newList);
        return true;

    }

}

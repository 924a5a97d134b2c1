package com.priritix.applock.activities;

import android.util.Log;

import com.priritix.applock.adapter.AppListAdapter;
import com.priritix.applock.api.AppListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of the trending-apps call: the apps it lists fill the OurAppActivity grid. An error reply
 * or a failed call (logged) leaves the grid empty.
 */
class OurAppItemsCallback implements Callback<AppListResponse> {

    final OurAppActivity activity;

    OurAppItemsCallback(OurAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<AppListResponse> call, Response<AppListResponse> response) {
        if (response.body() != null) {
            activity.appsAdapter = new AppListAdapter(activity, response.body().getData());
            activity.appsRecyclerView.setAdapter(activity.appsAdapter);
        }
    }

    @Override
    public void onFailure(Call<AppListResponse> call, Throwable t) {
        Log.e(activity.logTag, "our apps: " + t.getMessage());
    }
}

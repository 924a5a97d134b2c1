/*
 * Opens the app's getAppUrl address with an ACTION_VIEW intent started from the adapter's context,
 * so the system chooses the app that handles that address.
 */
package com.priritix.applock.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.priritix.applock.api.AppInfo;

/**
 * An app of the our-apps grid: opens its store page (app_url).
 */
class OurAppClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    final AppInfo app;

    OurAppClickListener(AppListAdapter adapter, AppInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    @Override
    public void onClick(View view) {
        adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppUrl())));
    }
}

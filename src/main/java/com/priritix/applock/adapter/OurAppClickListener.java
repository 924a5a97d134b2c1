package com.priritix.applock.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.priritix.applock.api.AppInfo;

/**
 * An app of the our-apps grid: opens it when installed, otherwise its store page (app_url, or the
 * Play listing of its package when the server gives none).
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
        Intent intent = adapter.context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            String url = app.getAppUrl() != null ? app.getAppUrl()
                    : "https://play.google.com/store/apps/details?id=" + app.getPackageName();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        adapter.context.startActivity(intent);
    }
}

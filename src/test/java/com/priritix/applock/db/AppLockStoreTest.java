/*
 * Checks, under Robolectric, how the app list presenter uses the lock store. setUp installs three
 * launcher apps and runs LoadAppListService once so the store is filled before each test. The test
 * then removes a package from the package manager, queries the presenter and idles until its
 * callback delivers a list.
 */
package com.priritix.applock.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.priritix.applock.AppHost;
import com.priritix.applock.contract.AppListContract;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.presenter.AppListPresenterImpl;
import com.priritix.applock.services.LoadAppListService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The lock store's rule that the lock lists rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppLockStoreTest {
    @Before
    public void setUp() {
        AppHost.installLauncherApp("com.example.chat", "Chat", false);
        AppHost.installLauncherApp("com.example.maps", "Maps", false);
        AppHost.installLauncherApp("com.google.android.apps.mail", "Mail", false);
        // handleIntent runs the service's work right here, so the store is complete before any
        // test starts.
        Robolectric.buildIntentService(LoadAppListService.class).create().handleIntent();
    }

    /** The presenter drops an app that is gone and tells system apps from the others. */
    @Test
    public void presenterDropsAppsNoLongerInstalled() throws Exception {
        // Maps is removed after the store was filled, so the store still holds an entry for it.
        shadowOf(AppHost.app().getPackageManager()).removePackage("com.example.maps");
        final List<List<CommLockInfo>> found = new ArrayList<>();
        new AppListPresenterImpl(new AppListContract.AppListScreen() {
            @Override
            public void showApps(List<CommLockInfo> apps) {
            }
        }, AppHost.app()).loadAppInfo("ma", found::add);
        // The presenter answers through the callback rather than on return, so the test idles
        // until found gets its first list.
        AppHost.idleUntil(() -> !found.isEmpty());
        assertEquals("[Mail]", names(found.get(0)));
        assertFalse(found.get(0).get(0).isSysApp());
        assertTrue(found.get(0).get(0).getAppInfo() != null);
    }

    private static String names(List<CommLockInfo> apps) {
        List<String> names = new ArrayList<>();
        for (CommLockInfo app : apps) {
            names.add(app.getAppName());
        }
        return names.toString();
    }
}

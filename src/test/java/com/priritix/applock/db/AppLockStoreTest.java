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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The lock store's rules that the lock list, the tabs and the lock engine rest on. */
@RunWith(RobolectricTestRunner.class)
public class AppLockStoreTest {
    private AppLockManager store;
    private AppDatabaseHelper database;

    @Before
    public void setUp() {
        AppHost.installLauncherApp("com.example.chat", "Chat", false);
        AppHost.installLauncherApp("com.example.maps", "Maps", false);
        AppHost.installLauncherApp("com.google.android.apps.mail", "Mail", false);
        Robolectric.buildIntentService(LoadAppListService.class).create().handleIntent();
        store = new AppLockManager(AppHost.app());
        database = new AppDatabaseHelper(AppHost.app());
    }

    @After
    public void tearDown() {
        store.clearLock("com.example.chat");
    }

    /** An unlock opens a locked app for every part of the process until clearLock locks it again. */
    @Test
    public void unlockOpensUntilClearLock() {
        assertFalse(store.isLocked("com.example.unknown"));
        store.lockApp("com.example.chat");
        assertTrue(store.isLocked("com.example.chat"));

        store.markUnlocked("com.example.chat");
        assertFalse(new AppLockManager(AppHost.app()).isLocked("com.example.chat"));
        store.clearLock(null);
        assertFalse(store.isLocked("com.example.chat"));
        store.clearLock("com.example.chat");
        assertTrue(new AppLockManager(AppHost.app()).isLocked("com.example.chat"));

        store.unlockApp("com.example.chat");
        assertFalse(store.isLocked("com.example.chat"));
        assertEquals(0, database.getLockedCount());
        assertEquals(3, database.getUnlockedCount());
    }

    /** Search matches names and package names in any case, locked apps first. */
    @Test
    public void searchByNameOrPackageLockedFirst() throws Exception {
        store.lockApp("com.example.maps");
        assertEquals("[Maps, Chat, Mail]", names(store.getAllAppLockInfos()));
        assertEquals("[Maps, Mail]", names(store.getAppLockInfos("MA")));
        assertEquals("[Mail]", names(store.getAppLockInfos("google")));
        assertEquals("[]", names(store.getAppLockInfos("camera")));

        // the presenter drops an app that is gone and tells system apps from the others
        shadowOf(AppHost.app().getPackageManager()).removePackage("com.example.maps");
        final List<List<CommLockInfo>> found = new ArrayList<>();
        new AppListPresenterImpl(new AppListContract.AppListScreen() {
            @Override
            public void showApps(List<CommLockInfo> apps) {
            }
        }, AppHost.app()).loadAppInfo("ma", found::add);
        AppHost.idleUntil(() -> !found.isEmpty());
        assertEquals("[Mail]", names(found.get(0)));
        assertFalse(found.get(0).get(0).isSysApp());
        assertTrue(found.get(0).get(0).getAppInfo() != null);
    }

    /** One own-lock row per app: saved again it changes its type; it goes alone or with all the others. */
    @Test
    public void ownLockRows() {
        assertFalse(database.hasLockedPackage("com.example.chat"));
        assertTrue(database.saveLockType("com.example.chat", "pattern"));
        assertFalse(database.isPinLock("com.example.chat"));
        assertTrue(database.saveLockType("com.example.chat", "pin"));
        assertTrue(database.isPinLock("com.example.chat"));
        assertEquals(1, database.deleteLockedApp("com.example.chat"));
        assertFalse(database.hasLockedPackage("com.example.chat"));

        database.saveLockType("com.example.chat", "pin");
        database.saveLockType("com.example.maps", "pattern");
        assertEquals(2, database.clearLockedApps());
        assertFalse(database.hasLockedPackage("com.example.maps"));
    }

    private static String names(List<CommLockInfo> apps) {
        List<String> names = new ArrayList<>();
        for (CommLockInfo app : apps) {
            names.add(app.getAppName());
        }
        return names.toString();
    }
}

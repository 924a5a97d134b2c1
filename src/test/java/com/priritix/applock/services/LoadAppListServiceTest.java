/*
 * Checks under Robolectric that LoadAppListService copies each installed launcher app into the
 * lock store, and that a later run merges into what is already there. Apps are installed through
 * AppHost, load() runs the service to completion, and the rows are read back through an
 * AppLockManager. Both loads write to the same store, so a lock set between them has to survive
 * the second run.
 */
package com.priritix.applock.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priritix.applock.AppHost;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.model.CommLockInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The installed launcher apps are loaded into the lock store. */
@RunWith(RobolectricTestRunner.class)
public class LoadAppListServiceTest {

    @Test
    public void installedLauncherAppsFillTheLockStoreOnce() {
        AppHost.installLauncherApp("com.example.chat", "Chat", false);
        AppHost.installLauncherApp("com.android.camera", "Camera", true);
        load();

        AppLockManager store = new AppLockManager(AppHost.app());
        List<CommLockInfo> apps = store.getAllAppLockInfos();
        assertEquals(names(apps).toString(), 2, apps.size());
        assertEquals("Camera", apps.get(0).getAppName());
        assertTrue(apps.get(0).isSysApp());
        assertEquals("com.example.chat", apps.get(1).getPackageName());
        assertFalse(apps.get(1).isSysApp());
        assertFalse(apps.get(1).isLocked());

        // the next start keeps the rows and their locks, and adds only what was installed since
        store.lockApp("com.example.chat");
        AppHost.installLauncherApp("com.example.maps", "Maps", false);
        load();
        apps = store.getAllAppLockInfos();
        // Chat now comes before Camera, the reverse of the first read, so this string also fixes
        // the order getAllAppLockInfos returns once Chat is locked; Maps, the newest app, is
        // expected last.
        assertEquals("[Chat, Camera, Maps]", names(apps).toString());
        assertTrue(store.isLocked("com.example.chat"));
    }

    private static void load() {
        Intent intent = new Intent(AppHost.app(), LoadAppListService.class);
        // handleIntent calls the service's onHandleIntent on the test thread, so the rows are
        // written before load() returns and the test needs no waiting.
        Robolectric.buildIntentService(LoadAppListService.class, intent).create().handleIntent();
    }

    private static List<String> names(List<CommLockInfo> apps) {
        List<String> names = new ArrayList<>();
        for (CommLockInfo app : apps) {
            names.add(app.getAppName());
        }
        return names;
    }
}

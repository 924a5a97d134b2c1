/*
 * Opens AppStatusActivity twice, once for each value of the "list" extra, after locking only Chat
 * among three installed apps. It reads back every text on screen through AppHost.texts. Index 1
 * holds the screen's title. The secured grid must end with Chat, and the unsecured grid with
 * Camera then Maps, without Chat.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.services.LoadAppListService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The secured and unsecured apps grids, chosen by the extra "list". */
@RunWith(RobolectricTestRunner.class)
public class AppStatusTest {

    @Test
    public void securedAndUnsecuredGrids() throws Exception {
        AppHost.installProviders();
        AppHost.installLauncherApp("com.example.chat", "Chat", false);
        AppHost.installLauncherApp("com.example.maps", "Maps", false);
        AppHost.installLauncherApp("com.android.camera", "Camera", true);
        Robolectric.buildIntentService(LoadAppListService.class).create().handleIntent();
        // Locking only Chat splits the three apps into one secured app and two unsecured ones.
        new AppLockManager(AppHost.app()).lockApp("com.example.chat");

        // as MainActivity's two buttons open it
        List<String> secured = grid("secured_app");
        assertEquals("Secured apps", secured.get(1));
        // The list is passed as the message, so a failure shows every text that was found.
        assertEquals(secured.toString(), "Chat", secured.get(secured.size() - 1));
        List<String> unsecured = grid("unsecured_app");
        assertEquals("Unsecured apps", unsecured.get(1));
        assertEquals(unsecured.toString(), "[Camera, Maps]",
                unsecured.subList(unsecured.size() - 2, unsecured.size()).toString());
        assertTrue(!unsecured.contains("Chat"));
    }

    private static List<String> grid(String list) throws Exception {
        final AppStatusActivity activity = AppHost.start(
                new Intent(AppHost.app(), AppStatusActivity.class).putExtra("list", list));
        final RecyclerView grid = activity.findViewById(R.id.app_list);
        // Waits for the adapter to be set, then idles once more so its items are bound before the
        // texts are collected.
        AppHost.idleUntil(() -> grid.getAdapter() != null);
        AppHost.idle(0);
        return AppHost.texts(activity);
    }
}

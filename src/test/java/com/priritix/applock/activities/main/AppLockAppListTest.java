/*
 * Drives AppLockAppListActivity over three fake launcher apps and checks each box click against
 * the lock store. setUp installs the providers and the apps, then runs LoadAppListService's work
 * directly so the app table is filled before the screen opens. The list puts a "Lock all apps" row
 * at position 0 and the apps after it, so positions 1 to 3 are Camera, Chat and Maps. The helpers
 * row, text, name and check fetch a row's views by adapter position, idling first so the row is
 * bound.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.services.LoadAppListService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lock or unlock apps, lock all, search. */
@RunWith(RobolectricTestRunner.class)
public class AppLockAppListTest {
    /**
     * Read side of the locks, used to confirm that each click reached storage.
     */
    private AppLockManager store;

    @Before
    public void setUp() {
        AppHost.installProviders();
        AppHost.installLauncherApp("com.example.chat", "Chat", false);
        AppHost.installLauncherApp("com.example.maps", "Maps", false);
        AppHost.installLauncherApp("com.android.camera", "Camera", true);
        // Calls handleIntent on the test thread instead of starting the service, so the list data
        // exists before any screen reads it.
        Robolectric.buildIntentService(LoadAppListService.class).create().handleIntent();
        store = new AppLockManager(AppHost.app());
    }

    @Test
    public void lockOneUnlockItLockAllAndSearch() throws Exception {
        // as MainActivity opens it
        final AppLockAppListActivity activity = AppHost.start(
                new Intent(AppHost.app(), AppLockAppListActivity.class).setAction("MainActivity"));
        // Four children are expected: the lock-all row plus the three apps.
        AppHost.idleUntil(() -> activity.appList.getAdapter() != null && activity.appList.getChildCount() == 4);
        assertEquals("Lock all apps", name(activity, 0));
        assertEquals("Camera", name(activity, 1));
        assertEquals("System app", text(activity, 1, R.id.app_type));
        assertEquals("Chat", name(activity, 2));
        assertEquals("Third-party app", text(activity, 2, R.id.app_type));

        // Chat's box is at position 2. Clicking it twice locks and then unlocks only Chat.
        check(activity, 2).performClick();
        assertTrue(store.isLocked("com.example.chat"));
        assertFalse(store.isLocked("com.example.maps"));
        check(activity, 2).performClick();
        assertFalse(store.isLocked("com.example.chat"));

        // Position 0 is the lock-all box. After idling, every app is locked and Maps' box at
        // position 3 shows as checked.
        check(activity, 0).performClick();
        AppHost.idle(0);
        assertTrue(store.isLocked("com.android.camera") && store.isLocked("com.example.chat")
                && store.isLocked("com.example.maps"));
        assertTrue(check(activity, 3).isChecked());

        SearchView search = activity.findViewById(R.id.lang_select_searchview);
        // The query "ma" leaves two rows, with Maps at position 1. With the filter on, the box at
        // position 0 then acts only on the filtered apps.
        search.setQuery("ma", false);
        AppHost.idle(0);
        assertEquals(2, activity.appList.getAdapter().getItemCount());
        assertEquals("Maps", name(activity, 1));
        // unlocking the one found leaves the rest locked
        check(activity, 0).performClick();
        assertFalse(store.isLocked("com.example.maps"));
        assertTrue(store.isLocked("com.example.chat"));
    }

    private static View row(AppLockAppListActivity activity, int position) {
        AppHost.idle(0);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so callers
        // only ask for positions that are on screen.
        RecyclerView.ViewHolder holder = activity.appList.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private static String text(AppLockAppListActivity activity, int position, int id) {
        return ((TextView) row(activity, position).findViewById(id)).getText().toString();
    }

    private static String name(AppLockAppListActivity activity, int position) {
        return text(activity, position, R.id.app_name);
    }

    private static CheckBox check(AppLockAppListActivity activity, int position) {
        return row(activity, position).findViewById(R.id.switch_compat);
    }
}

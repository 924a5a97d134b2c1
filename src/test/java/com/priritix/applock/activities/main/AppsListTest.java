/*
 * Exercises the AppsList screen. Its first tab holds AppLockListFragment, for apps under the
 * master lock, and its second holds AppWiseLockedFragment, for apps with their own lock type. Chat
 * is only locked, while Maps also gets a "pin" lock type, so each tab starts with one row.
 * Clearing a box in the first tab unlocks the app, but clearing one in the second removes only the
 * saved lock type. A full pause-to-resume cycle then checks that both tabs reload from storage.
 * The static helpers find a fragment's view by class and read its RecyclerView.
 */
package com.priritix.applock.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.services.LoadAppListService;
import com.priritix.applock.ui.AppLockListFragment;
import com.priritix.applock.ui.AppWiseLockedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The locked apps tabs; clearing a row's box takes that lock away. */
@RunWith(RobolectricTestRunner.class)
public class AppsListTest {

    @Test
    public void lockedAndAppWiseTabs() throws Exception {
        AppHost.installProviders();
        AppHost.installLauncherApp("com.example.chat", "Chat", false);
        AppHost.installLauncherApp("com.example.maps", "Maps", false);
        AppHost.installLauncherApp("com.example.mail", "Mail", false);
        Robolectric.buildIntentService(LoadAppListService.class).create().handleIntent();
        AppLockManager store = new AppLockManager(AppHost.app());
        AppDatabaseHelper database = new AppDatabaseHelper(AppHost.app());
        store.lockApp("com.example.chat");
        store.lockApp("com.example.maps");
        // Saving a lock type is what puts Maps in the app-wise tab instead of the first one.
        database.saveLockType("com.example.maps", "pin");

        // as MainActivity opens it
        ActivityController<AppsList> screen = Robolectric.buildActivity(AppsList.class,
                new Intent(AppHost.app(), AppsList.class)).setup();
        AppsList activity = screen.get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Apps", tabs.getTabAt(0).getText());
        assertEquals("App-wise locked apps", tabs.getTabAt(1).getText());
        final View locked = page(activity, AppLockListFragment.class);
        final View appWise = page(activity, AppWiseLockedFragment.class);
        // Rows are compared by laid-out children, so this waits until each page has drawn its one
        // row.
        AppHost.idleUntil(() -> rows(locked).getChildCount() == 1 && rows(appWise).getChildCount() == 1);
        assertEquals("Chat", name(locked));
        assertEquals("Maps", name(appWise));

        ((CheckBox) rows(locked).getChildAt(0).findViewById(R.id.switch_compat)).performClick();
        // Idling up to 500 ms lets the unlock reach both the store and the adapter before either
        // is checked.
        AppHost.idle(500);
        assertFalse(store.isLocked("com.example.chat"));
        assertEquals(0, rows(locked).getAdapter().getItemCount());

        ((CheckBox) rows(appWise).getChildAt(0).findViewById(R.id.switch_compat)).performClick();
        assertFalse(database.hasLockedPackage("com.example.maps"));
        assertTrue("the app lock stays", store.isLocked("com.example.maps"));

        // back on this screen later: Maps, locked by the master lock alone, is in the first tab
        screen.pause().stop().restart().start().resume();
        AppHost.idleUntil(() -> rows(locked).getChildCount() == 1 && rows(appWise).getAdapter().getItemCount() == 0);
        assertEquals("Maps", name(locked));
        assertEquals(View.VISIBLE, appWise.findViewById(R.id.txt_no_app_wise_locked_app).getVisibility());
    }

    /**
     * Returns the view of the first attached fragment of the given class, or fails the test if
     * there is none.
     */
    public static View page(AppsList activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    public static RecyclerView rows(View page) {
        return page.findViewById(R.id.recycler_view);
    }

    public static String name(View page) {
        // Reads only the first laid-out row, so callers wait until the page has one.
        return ((TextView) rows(page).getChildAt(0).findViewById(R.id.app_name)).getText().toString();
    }
}

/*
 * Checks that the other-apps screen shows the app list from the backend's "ourapp" config. It
 * lists two entries by name and leaves out this app.
 */
package com.priritix.applock.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.priritix.applock.AppHost;
import com.priritix.applock.utils.PreferenceStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The other apps, listed by the backend. */
@RunWith(RobolectricTestRunner.class)
public class OurAppActivityTest {

    @Test
    public void listsTheOtherAppsFromTheBackend() throws Exception {
        AppHost.startBackend();
        new PreferenceStore(AppHost.app()).putString("ourapp", AppHost.remoteConfig("ourapp"));
        OurAppActivity ourApps = AppHost.start(new Intent(AppHost.app(), OurAppActivity.class));
        // The adapter is set only once the list has been loaded, so the test waits for it and then
        // idles briefly so the rows are laid out and their texts can be read.
        AppHost.idleUntil(() -> ourApps.appsAdapter != null);
        AppHost.idle(100);
        List<String> texts = AppHost.texts(ourApps);
        assertEquals(2, ourApps.appsRecyclerView.getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.contains("Notes"));
        assertTrue(texts.contains("Weather"));
        // This app itself is not among the listed ones.
        assertFalse(texts.contains("App Lock"));
    }
}

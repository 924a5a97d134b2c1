package com.priritix.applock.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.utils.PreferenceStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** Job 25: a language chosen in the settings restarts the main screen in it. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    private final Locale locale = Locale.getDefault();
    private final boolean initialized = MainActivity.initialized;

    @After
    public void restore() {
        Locale.setDefault(locale);
        MainActivity.initialized = initialized;
    }

    @Test
    public void chosenLanguageRestartsTheMainScreenInIt() throws Exception {
        LockSettingActivity settings = AppHost.start(new Intent(AppHost.app(), LockSettingActivity.class));
        settings.findViewById(R.id.set_language).performClick();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(6, languages.getCount());
        assertEquals("française", languages.getItemAtPosition(4));
        languages.performItemClick(languages.getAdapter().getView(4, null, languages), 4, 4);
        AppHost.idle(100);

        assertEquals(4, new PreferenceStore(settings).getInt("language"));
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        MainActivity main = AppHost.next(settings);
        assertTrue(restart.getBooleanExtra("language_change", false));
        assertEquals("fr", main.getResources().getConfiguration().locale.getLanguage());
        assertEquals(main.getString(R.string.main_language_changed), ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.initialized);
    }
}

/*
 * Picks languages on the settings screen and checks the stored index, the restart intent and the
 * texts of the restarted main screen and settings. choose() opens the language dialog, clicks an
 * entry and returns the MainActivity started by the restart intent. The default Locale and the
 * static MainActivity.initialized are saved per test object and restored afterwards, because a
 * language pick changes both for the whole process.
 */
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

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** A language chosen in the settings restarts the main screen in it, and the screens follow. */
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
    public void chosenLanguageShowsOnTheRestartedScreens() throws Exception {
        LockSettingActivity settings = AppHost.start(new Intent(AppHost.app(), LockSettingActivity.class));
        // Position 5 is German. The stored language is that same position, and the main screen
        // comes back with German labels and a German toast.
        MainActivity main = choose(settings, 5, "Deutsche");

        assertEquals(5, new PreferenceStore(settings).getInt("language"));
        assertTrue(AppHost.texts(main).toString(),
                AppHost.texts(main).containsAll(Arrays.asList("Apps sperren", "Foto-Tresor", "Einstellungen")));
        assertEquals("Sprache geändert", ShadowToast.getTextOfLatestToast());
        assertTrue(MainActivity.initialized);

        // the settings follow, and from there the next language
        settings = AppHost.start(new Intent(main, LockSettingActivity.class));
        List<String> texts = AppHost.texts(settings);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Einstellungen", "Sprache", "Muster ändern")));
        // From the German settings, position 1 picks Hindi, so the second switch starts from a
        // screen that is not in the default language.
        main = choose(settings, 1, "हिंदी");

        assertEquals(1, new PreferenceStore(settings).getInt("language"));
        assertTrue(AppHost.texts(main).toString(),
                AppHost.texts(main).containsAll(Arrays.asList("ऐप्स लॉक करें", "फ़ोटो तिजोरी", "सेटिंग")));
        assertEquals("भाषा बदल दी गई", ShadowToast.getTextOfLatestToast());
    }

    /** Settings → Language → the entry at {@code position}; Android then starts the main screen it asks for. */
    private static MainActivity choose(LockSettingActivity settings, int position, String name) throws Exception {
        settings.findViewById(R.id.set_language).performClick();
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Checking the label first means a changed list order fails here instead of in the text
        // checks.
        assertEquals(name, languages.getItemAtPosition(position));
        // performItemClick takes a row view, built here from the adapter, so the dialog's item
        // listener runs.
        languages.performItemClick(languages.getAdapter().getView(position, null, languages), position, position);
        AppHost.idle(100);
        // peekNextStartedActivity leaves the intent queued, so AppHost.next can still start it
        // afterwards.
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // The flags are compared as a whole, so any extra flag on the restart intent fails the
        // test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        assertTrue(restart.getBooleanExtra("language_change", false));
        return AppHost.next(settings);
    }
}

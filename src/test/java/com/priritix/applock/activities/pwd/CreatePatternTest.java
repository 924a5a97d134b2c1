/*
 * Starts CreatePwdActivity as a first run would, with is_lock true, and draws patterns on its
 * LockPatternView to check the tips, the reset button and what gets saved. draw() idles 600 ms
 * after each pattern so the screen's delayed reaction has run before the next draw or assert.
 * tip() reads the tip label. Only a second pattern matching the first is saved. It goes under
 * lock_pwd as each cell index plus one, in drawing order.
 */
package com.priritix.applock.activities.pwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureUnlockTest;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.services.LockService;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The master pattern, drawn twice on the first run. */
@RunWith(RobolectricTestRunner.class)
public class CreatePatternTest {
    private PreferenceStore prefs;
    private CreatePwdActivity activity;

    /** As RemoteConfigCreatePwdListener starts it on a first run. */
    @Before
    public void setUp() throws Exception {
        AppHost.installProviders();
        prefs = new PreferenceStore(AppHost.app());
        prefs.putString("text_color", "#FFFFFF");
        PrefsManager.getInstance().setBoolean("is_lock", true);
        activity = AppHost.start(new Intent(AppHost.app(), CreatePwdActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        AppHost.idle(500);
    }

    private void draw(int... cells) {
        AppHost.drawPattern(activity.findViewById(R.id.lock_pattern_view), cells);
        AppHost.idle(600);
    }

    private String tip() {
        return GestureUnlockTest.text(activity, R.id.lock_tip);
    }

    @Test
    public void patternDrawnTwiceIsSavedAndOpensMainScreen() throws Exception {
        // The first valid pattern only leads to the confirmation step; nothing is stored yet.
        draw(0, 1, 2, 5);
        assertEquals(activity.getString(R.string.lock_need_to_confirm), tip());
        draw(0, 1, 2, 5);

        // Cells 0, 1, 2, 5, each plus one, give "1236".
        assertEquals("1236", prefs.getString("lock_pwd", null));
        // Saving also marks setup as done (is_lock false), turns the app lock on, sets pattern
        // mode and starts LockService.
        assertFalse(PrefsManager.getInstance().getBoolean("is_lock"));
        assertTrue(PrefsManager.getInstance().getBoolean("app_lock_state"));
        assertFalse(PrefsManager.getInstance().getBoolean("pin_enable"));
        Intent service = shadowOf((Application) AppHost.app()).getNextStartedService();
        assertEquals(LockService.class.getName(), service.getComponent().getClassName());
        Intent main = shadowOf(activity).getNextStartedActivity();
        // In a 3-by-3 grid read column by column, cell 0 is 1, cell 1 is 4, cell 2 is 7 and cell 5
        // is 8, hence "1478".
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // cells numbered column by column, as the back-up screen sends them on
        assertEquals("1478", main.getStringExtra("main_pattern"));
        assertTrue(activity.isFinishing());
    }

    /** Under four dots is refused; a second pattern that differs is refused; reset starts over. */
    @Test
    public void tooShortAndMismatchedPatternsAreRefused() throws Exception {
        View reset = activity.findViewById(R.id.btn_reset);
        // Three cells are one short of the minimum of four, and the reset button stays hidden
        // after this refusal.
        draw(0, 1, 2);
        assertEquals(activity.getString(R.string.lock_recording_incorrect_too_short, 4), tip());
        assertEquals(View.GONE, reset.getVisibility());

        draw(0, 1, 2, 5);
        // A second pattern unlike the first is refused, and only then does reset appear.
        draw(0, 3, 6, 7);
        assertEquals(activity.getString(R.string.lock_need_to_unlock_wrong), tip());
        assertEquals(View.VISIBLE, reset.getVisibility());
        assertNull(prefs.getString("lock_pwd", null));

        // Reset brings back the intro tip, so the next pattern counts as the first again. Cells 6,
        // 7, 8, 5 are then stored as "7896".
        reset.performClick();
        assertEquals(activity.getString(R.string.lock_recording_intro_header), tip());
        draw(6, 7, 8, 5);
        draw(6, 7, 8, 5);
        assertEquals("7896", prefs.getString("lock_pwd", null));
    }
}

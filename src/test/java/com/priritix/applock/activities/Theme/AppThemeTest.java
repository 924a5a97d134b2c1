/*
 * Tests the theme screen. It has two tabs whose fragments hold a catalogue list from the backend
 * and an installed list. A theme is downloaded and unpacked into the files directory, then applied
 * through a dialog. Applying it writes preferences that the lock screen reads for its background
 * and keypad digit pictures. Deleting the applied theme falls back to "Default". Other tests cover
 * a failed download, choosing the same theme again, restoring state after the system recreates the
 * screen, and the catalogue cached for offline use. The list and tapRow helpers reach into the
 * fragments and rows by position.
 */
package com.priritix.applock.activities.Theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A theme from the catalogue downloaded, applied, shown on the lock screen and deleted. */
@RunWith(RobolectricTestRunner.class)
public class AppThemeTest {
    /**
     * The store the screens read; setUp seeds it and the tests check what the screens write to it.
     */
    private PreferenceStore prefs;

    @Before
    public void setUp() throws Exception {
        AppHost.startBackend();
        // Content providers must be installed, presumably for file access by the image loader; the
        // screens are started only afterwards.
        AppHost.installProviders();
        prefs = new PreferenceStore(AppHost.app());
        // what the first run leaves
        prefs.putString("theme_selectd", "Default");
        prefs.putString("text_color", "#FFFFFF");
        prefs.putString("lock_pwd", "1236");
    }

    @Test
    public void downloadedThemeIsAppliedToTheLockScreenAndDeleted() throws Exception {
        // Built through a controller rather than AppHost.start so that a configuration change can
        // be applied to it later.
        ActivityController<AppTheme> screen = Robolectric.buildActivity(AppTheme.class,
                new Intent(AppHost.app(), AppTheme.class)).setup();
        AppTheme themes = screen.get();
        AppHost.idle(500);
        // the user turns the phone: the screen stays as it is
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        // The activity object is the same after the change, so the screen handles the rotation
        // itself rather than being recreated.
        assertTrue(screen.get() == themes);
        RecyclerView all = list(themes, 0);
        // The backend catalogue has three themes, and the first row is Ocean.
        assertEquals(3, all.getChildCount());
        assertTrue(AppHost.texts(themes).contains(themes.getString(R.string.theme_download)));
        all.getChildAt(0).findViewById(R.id.download_btn).performClick();
        File ocean = new File(AppHost.app().getFilesDir(), "Ocean");
        final File zip = new File(ocean.getPath() + ".zip");
        // The download is done once the folder exists and the zip beside it is gone, so the
        // archive is unpacked and then removed.
        AppHost.idleUntil(() -> ocean.exists() && !zip.exists());
        assertTrue(new File(ocean, "number_9.png").exists() && new File(ocean, "lock_background.png").exists());

        ((ViewPager) themes.findViewById(R.id.view_pager)).setCurrentItem(1);
        AppHost.idle(500);
        RecyclerView installed = list(themes, 1);
        // Two installed rows: the built-in Default first and Ocean second.
        assertEquals(2, installed.getChildCount());
        // A real touch is sent to the row instead of performClick, so the list's own touch
        // handling opens the apply dialog.
        tapRow(installed, 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply).performClick();
        AppHost.idle(100);
        assertEquals("Ocean", prefs.getStringOrEmpty("theme_selectd"));
        // Applying Ocean also records that it brings digit and pattern pictures, which the lock
        // screen reads.
        assertTrue(prefs.getBoolean("is_number_image_available") && prefs.getBoolean("is_pattern_image_available"));
        // Only the applied row shows its chosen mark.
        assertEquals(View.VISIBLE, installed.getChildAt(1).findViewById(R.id.theme_set).getVisibility());
        assertEquals(View.GONE, installed.getChildAt(0).findViewById(R.id.theme_set).getVisibility());

        // With the PIN lock on, the lock screen shows the keypad whose digit pictures are checked
        // below.
        PrefsManager.getInstance().putBoolean("pin_enable", true);
        GestureSelfUnlockActivity lock = AppHost.start(new Intent(AppHost.app(), GestureSelfUnlockActivity.class)
                .putExtra("lock_package_name", AppHost.PACKAGE).putExtra("lock_from", "lock_from_lock_main_activity"));
        ImageView background = lock.findViewById(R.id.background);
        // the theme's picture in place of the built-in one; Picasso hands its loads over every 200 ms
        AppHost.idleUntil(() -> {
            AppHost.idle(20);
            return background.getDrawable() instanceof BitmapDrawable
                    && shadowOf(background.getDrawable()).getCreatedFromResId() != R.drawable.lock_background;
        });
        // The first pixel of the built-in picture must differ from that of the shown one, which
        // shows the theme's file is really displayed.
        int builtIn = BitmapFactory.decodeResource(lock.getResources(), R.drawable.lock_background).getPixel(0, 0);
        assertNotEquals(builtIn, ((BitmapDrawable) background.getDrawable()).getBitmap().getPixel(0, 0));
        RecyclerView keypad = lock.findViewById(R.id.pinlockView);
        TextView one = (TextView) keypad.getChildAt(0);
        // With a digit picture in use, the key shows no text and its background is the theme's
        // number_1.png.
        assertEquals("", one.getText().toString());
        Bitmap digit = ((BitmapDrawable) one.getBackground()).getBitmap();
        assertEquals(new File(ocean, "number_1.png").getPath(), shadowOf(digit).getCreatedFromPath());

        // A long press on the theme picture opens the dialog with the delete button.
        installed.getChildAt(1).findViewById(R.id.theme_image).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
        AppHost.idle(100);
        assertFalse(ocean.exists());
        // Deleting the applied theme removes its folder, brings back Default and leaves one
        // installed row.
        assertEquals("Default", prefs.getStringOrEmpty("theme_selectd"));
        assertEquals(1, installed.getAdapter().getItemCount());
        tapRow(installed, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply).performClick();
        AppHost.idle(100);
        assertEquals(View.VISIBLE, installed.getChildAt(0).findViewById(R.id.theme_set).getVisibility());
    }

    @Test
    public void failedDownloadIsReportedAndTheListStillFollowsLaterOnes() throws Exception {
        String server = AppHost.remoteConfig("ourapp");
        // The backend catalogue is replaced by two entries, Gone and Ocean, whose URLs point at
        // the test server.
        FirebaseDatabase.getInstance().getReference().child("applock").child("theme").setValue("{\"theme_data\": ["
                + theme("Gone", server) + ", " + theme("Ocean", server) + "]}");
        AppTheme themes = AppHost.start(new Intent(AppHost.app(), AppTheme.class));
        AppHost.idle(500);
        list(themes, 0).getChildAt(0).findViewById(R.id.download_btn).performClick();
        AppHost.idleUntil(() -> ShadowToast.getLatestToast() != null);
        // A failed download is reported only by a toast; its text must end with " 2", and no
        // folder is left behind.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" 2"));
        assertFalse(new File(AppHost.app().getFilesDir(), "Gone").exists());

        list(themes, 0).getChildAt(1).findViewById(R.id.download_btn).performClick();
        File ocean = new File(AppHost.app().getFilesDir(), "Ocean");
        AppHost.idleUntil(ocean::exists);
        ViewPager pager = themes.findViewById(R.id.view_pager);
        // The tab switch back and forth refreshes the catalogue, which then lists one entry once
        // Ocean is installed.
        pager.setCurrentItem(1);
        AppHost.idle(200);
        pager.setCurrentItem(0);
        AppHost.idle(200);
        assertEquals(1, list(themes, 0).getAdapter().getItemCount());
    }

    @Test
    public void confirmingTheChosenThemeAgainKeepsItChosen() throws Exception {
        // chosen before, its folder gone: the catalogue lists it as the chosen one
        prefs.putString("theme_selectd", "Ocean");
        RecyclerView all = list(AppHost.start(new Intent(AppHost.app(), AppTheme.class)), 0);
        AppHost.idle(500);
        // The apply dialog is confirmed twice on the same row; the second pass must not undo the
        // first.
        for (int i = 0; i < 2; i++) {
            all.getChildAt(0).findViewById(R.id.theme_image).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply).performClick();
            AppHost.idle(100);
        }
        // The row stays marked as chosen, so its download button is hidden.
        assertEquals(View.GONE, all.getChildAt(0).findViewById(R.id.download_btn).getVisibility());
    }

    @Test
    public void listsComeBackWhenTheSystemRestoresTheScreen() throws Exception {
        Bundle saved = new Bundle();
        // State is saved from one screen and handed to a second, as when the system recreates the
        // activity.
        Robolectric.buildActivity(AppTheme.class, new Intent(AppHost.app(), AppTheme.class)).setup().saveInstanceState(saved);
        AppHost.idle(500);
        AppTheme restored = Robolectric.buildActivity(AppTheme.class, new Intent(AppHost.app(), AppTheme.class)).setup(saved).get();
        AppHost.idle(500);
        assertEquals(3, list(restored, 0).getChildCount());
        // After the restore, both tabs have their lists again: three catalogue rows and the one
        // installed Default row.
        assertEquals(1, list(restored, 1).getChildCount());
    }

    /**
     * One catalogue entry as JSON, with the preview and zip addresses under server + "themes/" +
     * name; the key names match what the screen parses.
     */
    private static String theme(String name, String server) {
        return "{\"theme_name\": \"" + name + "\", \"texr_color\": \"#FFFFFF\", \"imageurl\": \"" + server + "themes/" + name
                + "/preview.png\", \"zip_url\": \"" + server + "themes/" + name + ".zip\", \"premium\": false, "
                + "\"number_image\": true, \"pattern_image\": true}";
    }

    @Test
    public void offlineTheCatalogueComesFromTheLastVisit() throws Exception {
        // A first visit while online leaves the catalogue behind; closing that screen makes the
        // next start a new one.
        AppHost.start(new Intent(AppHost.app(), AppTheme.class)).finish();
        AppHost.idle(500);
        // Without an active network, the new screen must list the same three rows it received on
        // the earlier visit.
        shadowOf((ConnectivityManager) AppHost.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppTheme themes = AppHost.start(new Intent(AppHost.app(), AppTheme.class));
        AppHost.idle(500);
        assertEquals(3, list(themes, 0).getChildCount());
    }

    private static RecyclerView list(AppTheme themes, int tab) {
        // The fragment index is the tab index, so this relies on the fragment manager keeping the
        // tabs in order.
        Fragment fragment = themes.getSupportFragmentManager().getFragments().get(tab);
        return fragment.getView().findViewById(R.id.theme_list);
    }

    /** A finger's tap on one row of a list. */
    private static void tapRow(RecyclerView list, int row) {
        View child = list.getChildAt(row);
        // The centre of the row's bounds within the list, so the touch lands on that row.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event comes 50 ms after the down, short enough to count as a tap and not a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppHost.idle(100);
    }
}

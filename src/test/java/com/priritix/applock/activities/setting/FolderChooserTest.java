/*
 * Changes the unhide folder through the folder chooser on the settings screen and checks that
 * AppConstants.dcimDir and the shown path follow. The static dcimDir is copied when the test
 * object is made and put back after the test, since the test changes it for the whole process.
 * choose() picks a directory entry by its label in the latest list dialog.
 */
package com.priritix.applock.activities.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.base.AppConstants;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.Arrays;

/** The folder chooser in the settings sets where unhidden files go. */
@RunWith(RobolectricTestRunner.class)
public class FolderChooserTest {
    private final String dcimDir = AppConstants.dcimDir;

    @After
    public void restoreFolder() {
        AppConstants.dcimDir = dcimDir;
    }

    @Test
    public void chosenFolderBecomesTheUnhideFolder() throws Exception {
        File storage = Environment.getExternalStorageDirectory();
        AppConstants.dcimDir = storage + "/DCIM/";
        // Both folders must be newly made here for the navigation below to list them.
        assertTrue(new File(storage, "DCIM").mkdirs() && new File(storage, "Unhidden").mkdirs());
        LockSettingActivity settings = AppHost.start(new Intent(AppHost.app(), LockSettingActivity.class));
        assertTrue(AppHost.texts(settings).contains(storage + "/DCIM/"));

        settings.findViewById(R.id.folder_chooser).performClick();
        // The first item of the dialog the row opens leads on to the folder list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // ".." climbs from DCIM to the storage root, where "Unhidden" is then listed.
        choose("..");
        choose("Unhidden");
        // The positive button keeps the folder the list has reached, and the settings row then
        // shows it with a trailing slash.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);

        assertEquals(storage + "/Unhidden/", AppConstants.dcimDir);
        assertTrue(AppHost.texts(settings).contains(storage + "/Unhidden/"));
    }

    private static void choose(String folder) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        CharSequence[] items = shadowOf(dialog).getItems();
        // indexOf matches the label exactly as the dialog lists it.
        shadowOf(dialog).clickOnItem(Arrays.asList(items).indexOf(folder));
    }
}

/*
 * Checks that restore rebuilds database rows for encrypted vault files found on external storage,
 * through BackupAndRestoreActivity's restore dialog and the image and video restore services.
 * vaultFile writes files encrypted with the app's key. open() keeps the activity controller for
 * tearDown, and answer() clicks a dialog button and runs the main looper, so the click's work
 * happens before the assertions. AppHost.runServices then plays the start intents the dialog
 * queued. tearDown destroys the activity and deletes the whole external storage root, so vault
 * files from one test do not reach the next.
 */
package com.priritix.applock.activities.Backup_Restore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.CryptoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BackupAndRestoreTest {
    /**
     * Null until open() runs; tearDown only tears down a screen that was opened.
     */
    private ActivityController<BackupAndRestoreActivity> screen;

    @After
    public void tearDown() throws Exception {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        org.apache.commons.io.FileUtils.deleteDirectory(new File(AppConstants.ExternalStorageRoot));
    }

    /** Vault files outlive the app's database (a reinstall); restore gives them rows again. */
    @Test
    public void restoreImagesAndVideos() throws Exception {
        AppDatabaseHelper database = new AppDatabaseHelper(AppHost.app());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        vaultFile(AppConstants.smallDataDir + "old.des", jpeg.toByteArray());
        vaultFile(AppConstants.smallDataDir + "kept.des", jpeg.toByteArray());
        // kept.des already has a thumbnail row, while old.des has none.
        database.insertThumbnail("kept.des", "image", jpeg.toByteArray());
        vaultFile(AppConstants.largeDataDir + "clip.dse", "video clip".getBytes("UTF-8"));
        // The video is decrypted to this path before it is read, so its metadata and frame are
        // registered under it.
        String staged = RuntimeEnvironment.getApplication().getFilesDir() + "/TempImage/clip.mp4";
        ShadowMediaMetadataRetriever.addMetadata(staged, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(staged, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(staged, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        // The frame sits at 1,000,000 µs, one second, halfway through the 2000 ms duration.
        ShadowMediaMetadataRetriever.addFrame(staged, 1000000, photo);

        BackupAndRestoreActivity backup = open();
        backup.findViewById(R.id.restore_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Ticks both list items before confirming.
        shadowOf(dialog.getListView()).performItemClick(0);
        shadowOf(dialog.getListView()).performItemClick(1);
        answer(dialog, DialogInterface.BUTTON_POSITIVE);
        AppHost.runServices(ImageRestoreService.class);
        AppHost.runServices(VideoRestoreService.class);

        // Two images means old.des gained a row and kept.des did not gain a second one.
        assertEquals(2, database.getImageCount());
        assertTrue(database.hasThumbnail("old.des"));
        assertEquals(1, database.getVideoCount());
        // The decrypted copy is deleted once the restore is done.
        assertFalse(new File(staged).exists());
    }

    @Test
    public void cancelOrUncheckedRestoresNothing() throws Exception {
        vaultFile(AppConstants.smallDataDir + "old.des", new byte[64]);
        vaultFile(AppConstants.largeDataDir + "old.dse", new byte[64]);
        BackupAndRestoreActivity backup = open();
        backup.findViewById(R.id.restore_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first dialog is ticked and then cancelled, and the second is confirmed with nothing
        // ticked; neither may start a service.
        shadowOf(dialog.getListView()).performItemClick(1);
        answer(dialog, DialogInterface.BUTTON_NEGATIVE);
        backup.findViewById(R.id.restore_btn).performClick();
        answer((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    /** A file the key does not open gets no row, and the service still ends. */
    @Test
    public void garbledVaultFileIsSkipped() throws Exception {
        new File(AppConstants.smallDataDir).mkdirs();
        // Forty zero bytes, which the app's key cannot decrypt.
        Files.write(new File(AppConstants.smallDataDir + "bad.des").toPath(), new byte[40]);
        AppHost.app().startService(new Intent(AppHost.app(), ImageRestoreService.class).putExtra("path", "bad.des"));
        AppHost.runServices(ImageRestoreService.class);
        assertFalse(new AppDatabaseHelper(AppHost.app()).hasThumbnail("bad.des"));
        // fileCount stays 0, so the failed file is not counted.
        assertEquals(0, ImageRestoreService.fileCount);
    }

    /** After the process died Android restarts a sticky service with no intent: with nothing to do, it stops. */
    @Test
    public void restoreServicesRestartedWithoutAnIntentStop() {
        // fileCount is static and can still hold a count from an earlier test, so it is zeroed
        // first.
        ImageRestoreService.fileCount = VideoRestoreService.fileCount = 0;
        ImageRestoreService images = Robolectric.buildService(ImageRestoreService.class).create().get();
        // A null intent is what Android passes to a sticky service it restarts.
        images.onStartCommand(null, 0, 1);
        VideoRestoreService videos = Robolectric.buildService(VideoRestoreService.class).create().get();
        videos.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(images).isStoppedBySelf() && shadowOf(videos).isStoppedBySelf());
    }

    private BackupAndRestoreActivity open() {
        screen = Robolectric.buildActivity(BackupAndRestoreActivity.class,
                new Intent(AppHost.app(), BackupAndRestoreActivity.class)).setup();
        return screen.get();
    }

    private static void vaultFile(String path, byte[] plain) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // Encrypted with the app's own secret key, so the restore services can open it.
        Files.write(file.toPath(), CryptoManager.encrypt(CryptoManager.getInstance(AppHost.app()).getSecretKey(), plain));
    }

    private static void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs the dialog's click handling now instead of leaving it queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

}

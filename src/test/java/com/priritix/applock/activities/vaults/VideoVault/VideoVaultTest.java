/*
 * Drives the video vault end to end under Robolectric. Real files are written under external
 * storage with matching shadowed media metadata, encryption and decryption services are queued and
 * run through AppHost, and the vault grid, the pager viewer and the confirm dialogs are clicked as
 * a user would click them. Every activity opened through open is recorded in screens so tearDown
 * can wind it down, and the storage root is deleted afterwards. Tests that point
 * AppConstants.dcimDir elsewhere rely on tearDown putting back the value captured when the test
 * instance was built.
 */
package com.priritix.applock.activities.vaults.VideoVault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.ui.FragmentTrackingPagerAdapter;
import com.priritix.applock.utils.CryptoManager;
import com.zhihu.matisse.ui.MatisseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.jzvd.JzvdStd;

@RunWith(RobolectricTestRunner.class)
public class VideoVaultTest {
    /**
     * Controllers for every screen opened via open, in opening order; tearDown winds each one
     * down, and batchEndedWhileAwayClosesItsDialog relies on index 0 being the vault.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Read when the test instance is built, before any test body changes the static, so tearDown
     * can restore it.
     */
    private final String dcimDir = AppConstants.dcimDir;

    /** FileProvider keeps each authority's roots for the process; every test here is a new process. */
    @Before
    @After
    public void newProcess() throws Exception {
        AppHost.newFileProviderProcess();
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        // Restored before the delete below, so the next test starts with the original unhide
        // folder.
        AppConstants.dcimDir = dcimDir;
        // Removes the source videos, the unhidden copies and anything else the tests wrote under
        // the external storage root.
        org.apache.commons.io.FileUtils.deleteDirectory(new File(AppConstants.ExternalStorageRoot));
    }

    @Test
    public void addVideosThroughPicker() throws Exception {
        // Two sources with different extensions; only party's bytes are kept, to compare with what
        // decrypts later.
        File trip = video(AppConstants.ExternalStorageRoot + "/Movies/trip.mp4");
        File party = video(AppConstants.ExternalStorageRoot + "/Movies/party.mkv");
        byte[] plain = Files.readAllBytes(party.toPath());
        VideoVaultActivity vault = open(new Intent(AppHost.app(), VideoVaultActivity.class));

        vault.findViewById(R.id.add_image_btn).performClick();
        // The add button starts the picker for a result; the test opens that picker itself and
        // then reads the system request the picker launches in turn.
        ShadowActivity.IntentForResult toMatisse = shadowOf(vault).getNextStartedActivityForResult();
        MatisseActivity matisse = open(toMatisse.intent);
        Intent toSystem = shadowOf(matisse).getNextStartedActivityForResult().intent;
        assertEquals("video/*", toSystem.getType());
        assertTrue(toSystem.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Both picks go into one ClipData, the shape a multi-select result takes; the first item
        // comes from newRawUri with an empty label.
        ClipData picked = ClipData.newRawUri("", Uri.fromFile(trip));
        picked.addItem(new ClipData.Item(Uri.fromFile(party)));
        Intent answer = new Intent();
        answer.setClipData(picked);
        // The result is relayed twice in the order Android would deliver it: system picker to the
        // picker screen, then that screen's own result code and intent back to the vault.
        shadowOf(matisse).receiveResult(toSystem, Activity.RESULT_OK, answer);
        shadowOf(vault).receiveResult(toMatisse.intent, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        // The progress dialog must already show while the encryption is only queued; it must be
        // closed once the service has run.
        assertTrue(vault.progressDialog.isShowing());
        AppHost.runServices(EncryptionServiceVideo.class);

        // Encryption moves rather than copies: both originals are gone, and each stored file keeps
        // the base name with a per-type extension (trip.mp4 becomes trip.dse, party.mkv becomes
        // party.dij).
        assertFalse(trip.exists() || party.exists());
        assertTrue(new File(AppConstants.largeDataDir + "trip.dse").exists());
        assertArrayEquals(plain, CryptoManager.decrypt(CryptoManager.getInstance(vault).getSecretKey(),
                Files.readAllBytes(new File(AppConstants.largeDataDir + "party.dij").toPath())));
        assertEquals(2, vault.recyclerView.getAdapter().getItemCount());
        assertFalse(vault.progressDialog.isShowing());
    }

    @Test
    public void playAndShareAVideo() throws Exception {
        // hide returns the bytes of the last name, party.webm, which grid position 1 opens.
        byte[] plain = hide("trip.mp4", "party.webm");
        VideoVaultActivity vault = open(new Intent(AppHost.app(), VideoVaultActivity.class));
        vault.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        File decrypted = new File(viewer.tempDir + "party.webm");
        // Decryption into viewer.tempDir happens off the click, so the test idles until both the
        // temp file exists and page 1's player is visible.
        AppHost.idleUntil(() -> decrypted.exists() && player(viewer, 1).getVisibility() == View.VISIBLE);
        assertArrayEquals(plain, Files.readAllBytes(decrypted.toPath()));
        assertEquals(decrypted.getPath(), player(viewer, 1).jzDataSource.getCurrentUrl());

        // Sharing runs in the background and ends in a chooser, so the real send intent is read
        // from its EXTRA_INTENT.
        viewer.findViewById(R.id.share_btn).performClick();
        AppHost.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The type is video/mp4 even though the shared file is a .webm.
        assertEquals("video/mp4", send.getType());
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.priritix.applock.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/party.webm"));
    }

    @Test
    public void unhideOneAndDeleteOneInTheViewer() throws Exception {
        byte[] plain = hide("trip.mp4", "party.mov");
        // Unhidden files go to a folder under the storage root, so tearDown's delete also removes
        // them.
        String chosen = AppConstants.ExternalStorageRoot + "/Unhidden";
        AppConstants.dcimDir = chosen + "/";
        VideoVaultActivity vault = open(new Intent(AppHost.app(), VideoVaultActivity.class));
        vault.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        viewer.findViewById(R.id.unlock_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The unhidden video's page leaves the pager, so a count of 1 marks the unhide as
        // finished.
        AppHost.idleUntil(() -> pager(viewer).getAdapter().getCount() == 1);
        assertArrayEquals(plain, Files.readAllBytes(new File(chosen, "party.mov").toPath()));
        // party.mov was stored as party.dis; that vault file is gone once the video is unhidden.
        assertFalse(new File(AppConstants.largeDataDir + "party.dis").exists());
        assertFalse(viewer.progressDialog.isShowing());

        // Waiting for trip's temp copy lets the delete show that it removes the temp file as well
        // as the vault file.
        AppHost.idleUntil(() -> new File(viewer.tempDir + "trip.mp4").exists());
        viewer.findViewById(R.id.delete_image_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(new File(viewer.tempDir + "trip.mp4").exists());
        assertFalse(new File(AppConstants.largeDataDir + "trip.dse").exists());
        assertEquals(0, viewer.database.getVideoCount());
        // Deleting the last video leaves nothing to show, so the viewer finishes.
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void selectThenUnhideAndDeleteMany() throws Exception {
        hide("a.mp4", "b.mp4", "c.mp4");
        VideoVaultActivity vault = open(new Intent(AppHost.app(), VideoVaultActivity.class));
        RecyclerView grid = vault.recyclerView;
        // First round: the long click on a starts selection and adds it, the click adds c, then
        // the unhide dialog is cancelled; nothing is unhidden and the selection bar hides again.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        vault.findViewById(R.id.unlock_files_btn).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, vault.database.getVideoCount());
        assertEquals(View.GONE, vault.findViewById(R.id.unlock_files_btn).getVisibility());

        // Second round traced: long click selects a, clicks select b and c, then b again deselects
        // it, leaving a and c for unhide.
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        vault.findViewById(R.id.unlock_files_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.runServices(DecryptionServiceVideo.class);
        // a.mp4 and c.mp4 are back in the unhide folder and only b is left in the grid.
        assertTrue(new File(AppConstants.dcimDir, "a.mp4").exists() && new File(AppConstants.dcimDir, "c.mp4").exists());
        assertEquals(1, vault.recyclerView.getAdapter().getItemCount());
        assertFalse(vault.progressDialog.isShowing());

        vault.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        vault.findViewById(R.id.select_all_video_btn).performClick();
        // Delete runs with no service step: answer's idle of the main looper is enough for the
        // count and the empty vault folder to be checked at once.
        vault.findViewById(R.id.delete_image_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, vault.database.getVideoCount());
        assertEquals(0, new File(AppConstants.largeDataDir).list().length);
        assertEquals(View.VISIBLE, vault.noVideoText.getVisibility());
    }

    /** A vault file that does not decrypt: nothing plays, and share or unhide give the screen back. */
    @Test
    public void garbledVideoInTheViewer() throws Exception {
        hide("clip.mp4");
        // The stored content is replaced with bytes that do not decrypt, while the database record
        // stays.
        Files.write(new File(AppConstants.largeDataDir + "clip.dse").toPath(), new byte[40]);
        VideoVaultActivity vault = open(new Intent(AppHost.app(), VideoVaultActivity.class));
        vault.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        viewer.findViewById(R.id.share_btn).performClick();
        // Share ends by closing the progress dialog even though decryption failed.
        AppHost.idleUntil(() -> !viewer.progressDialog.isShowing());
        viewer.findViewById(R.id.unlock_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> !viewer.progressDialog.isShowing());
        // Nothing plays, and the failed unhide leaves both the vault file and its record in place.
        assertEquals(View.GONE, player(viewer, 0).getVisibility());
        assertTrue(new File(AppConstants.largeDataDir + "clip.dse").exists());
        assertEquals(1, viewer.database.getVideoCount());
    }

    /** Names alike up to a dot, one name twice and a type the vault does not list stay apart: in the vault, in play and unhidden. */
    @Test
    public void alikeNamesStayApart() throws Exception {
        // A second a.b.mp4 with the content "other" is queued before hide's own files, so it is
        // encrypted first when hide runs the services.
        File other = video(AppConstants.ExternalStorageRoot + "/Download/a.b.mp4");
        Files.write(other.toPath(), "other".getBytes("UTF-8"));
        AppHost.app().startService(new Intent(AppHost.app(), EncryptionServiceVideo.class).putExtra("path", other.getPath()));
        hide("a.b.mp4", "a.c.mp4", "clip.avi");
        // a.b and a.c do not collide although both start with a, the second a.b gets (1), and
        // clip.avi is stored unchanged under its own name.
        assertEquals("[a.b(1).dse, a.b.dse, a.c.dse, clip.avi]", sorted(AppConstants.largeDataDir));
        VideoVaultActivity vault = open(new Intent(AppHost.app(), VideoVaultActivity.class));
        vault.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        AppHost.idleUntil(() -> player(viewer, 0).getVisibility() == View.VISIBLE && player(viewer, 1).getVisibility() == View.VISIBLE);
        // Page 0 plays "other", so the first video hidden under a name is the first item in the
        // grid and the (1) copy comes after it.
        assertEquals("other", new String(Files.readAllBytes(new File(player(viewer, 0).jzDataSource.getCurrentUrl().toString()).toPath()), "UTF-8"));
        assertEquals("video a.b.mp4", new String(Files.readAllBytes(new File(player(viewer, 1).jzDataSource.getCurrentUrl().toString()).toPath()), "UTF-8"));

        vault.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        vault.findViewById(R.id.select_all_video_btn).performClick();
        vault.findViewById(R.id.unlock_files_btn).performClick();
        // a video of the same name already in the folder stays
        Files.write(video(AppConstants.dcimDir + "clip.avi").toPath(), "mine".getBytes("UTF-8"));
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.runServices(DecryptionServiceVideo.class);
        // Unhiding restores each original extension and numbers clashes: the second a.b becomes
        // a.b(1).mp4, and clip.avi becomes clip(1).avi because the user's clip.avi was already
        // there.
        assertEquals("[a.b(1).mp4, a.b.mp4, a.c.mp4, clip(1).avi, clip.avi]", sorted(AppConstants.dcimDir));
        assertEquals("mine", new String(Files.readAllBytes(new File(AppConstants.dcimDir, "clip.avi").toPath()), "UTF-8"));
        // The first hidden a.b.mp4, with its "other" content, gets the plain name back.
        assertEquals("other", new String(Files.readAllBytes(new File(AppConstants.dcimDir, "a.b.mp4").toPath()), "UTF-8"));
    }

    /** A batch that ends while the user is away closes its dialog when the user comes back. */
    @Test
    public void batchEndedWhileAwayClosesItsDialog() throws Exception {
        hide("a.mp4");
        VideoVaultActivity vault = open(new Intent(AppHost.app(), VideoVaultActivity.class));
        vault.recyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        vault.findViewById(R.id.unlock_files_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The vault is paused and stopped before the service runs, so the batch ends while the
        // screen is away; restart and resume bring it back for the checks.
        screens.get(0).pause().stop();
        AppHost.runServices(DecryptionServiceVideo.class);
        screens.get(0).restart().resume();
        assertFalse(vault.progressDialog.isShowing());
        assertEquals(View.VISIBLE, vault.noVideoText.getVisibility());
    }

    /** After the process died Android restarts a sticky service with no intent: with nothing to do, it stops. */
    @Test
    public void servicesRestartedWithoutAnIntentStop() {
        EncryptionServiceVideo encryption = Robolectric.buildService(EncryptionServiceVideo.class).create().get();
        // A null intent is what Android hands a sticky service on restart; start id 1 is the first
        // start.
        encryption.onStartCommand(null, 0, 1);
        DecryptionServiceVideo decryption = Robolectric.buildService(DecryptionServiceVideo.class).create().get();
        decryption.onStartCommand(null, 0, 1);
        assertTrue(shadowOf(encryption).isStoppedBySelf() && shadowOf(decryption).isStoppedBySelf());
    }

    /**
     * Gives a directory listing as one sorted string so tests can compare contents regardless of
     * listing order; a missing directory makes list return null and the sort throw.
     */
    private static String sorted(String dir) {
        String[] names = new File(dir).list();
        java.util.Arrays.sort(names);
        return java.util.Arrays.toString(names);
    }

    private static JzvdStd player(VideoViewActivity viewer, int page) {
        // The page's fragment must already have a view, so callers idle until the page is built
        // before using this.
        return ((FragmentTrackingPagerAdapter) pager(viewer).getAdapter()).getFragment(page).getView().findViewById(R.id.imageView);
    }

    private static ViewPager pager(VideoViewActivity viewer) {
        return viewer.findViewById(R.id.imageview);
    }

    /** A video file as the media framework reads it: 64x48, two seconds, one frame at the thumbnail time. */
    private static File video(String path) throws Exception {
        File file = new File(path);
        // Parent folders are created so any path under the storage root works, and the content
        // names the file so tests can tell copies apart.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), ("video " + file.getName()).getBytes("UTF-8"));
        // Metadata and the frame are keyed by the exact path string, so only reads of this same
        // path see them; the frame sits at one second (1,000,000 microseconds) of the 2000 ms
        // duration.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "64");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "48");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(path, 1000000, Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        return file;
    }

    private byte[] hide(String... names) throws Exception {
        // Stays null when no names are given; otherwise it holds the bytes of the last file only.
        byte[] plain = null;
        for (String name : names) {
            File file = video(AppConstants.ExternalStorageRoot + "/Movies/" + name);
            plain = Files.readAllBytes(file.toPath());
            // Each start is only queued; one runServices call below runs them all in the order
            // they were started.
            AppHost.app().startService(new Intent(AppHost.app(), EncryptionServiceVideo.class).putExtra("path", file.getPath()));
        }
        AppHost.runServices(EncryptionServiceVideo.class);
        return plain;
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Idling the main looper runs what the click posted, so callers can assert right after
        // answer returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // The activity class is resolved from the intent's component, so open works for intents
        // captured from started activities.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume so it is visible and
        // clickable; recording the controller lets tearDown destroy it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

}

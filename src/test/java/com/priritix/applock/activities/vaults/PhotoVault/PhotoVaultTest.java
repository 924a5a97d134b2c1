/*
 * Exercises the photo vault end to end. Photos are hidden through EncryptionServiceImage, shown
 * and shared by PhotoViewActivity, unhidden through DecryptionServiceImage into
 * AppConstants.dcimDir, and deleted. Vault files that lack database rows are re-adopted by
 * ImageRestoreService. Screens are opened with open(), which records each controller for tearDown.
 * Queued services only run when AppHost.runServices is called, so the tests check dialogs and
 * files after that call. Static state is shared across tests: dcimDir is restored, the external
 * storage root is deleted after each test, and FileProvider is reset before and after. photo()
 * makes JPEGs whose bytes differ by path, which lets a round trip be proved byte for byte.
 */
package com.priritix.applock.activities.vaults.PhotoVault;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.Backup_Restore.ImageRestoreService;
import com.priritix.applock.base.AppConstants;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.CryptoManager;
import com.zhihu.matisse.ui.MatisseActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoVaultTest {
    /**
     * Every controller opened through open(), so tearDown can take each screen through pause, stop
     * and destroy.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The static unhide folder as it was when the test object was made; several tests overwrite
     * it.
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
        // Each recorded screen is taken down in lifecycle order. Then the static folder is
        // restored and the storage tree deleted, so no test sees another test's screens or files.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        AppConstants.dcimDir = dcimDir;
        org.apache.commons.io.FileUtils.deleteDirectory(new File(AppConstants.ExternalStorageRoot));
    }

    @Test
    public void addPhotoThroughPicker() throws Exception {
        // The photo sits outside the vault, like one picked from the gallery.
        File original = photo(AppConstants.ExternalStorageRoot + "/Pictures/holiday.jpg");
        byte[] plain = Files.readAllBytes(original.toPath());
        PhotoVaultActivity vault = open(new Intent(AppHost.app(), PhotoVaultActivity.class));
        assertEquals(View.VISIBLE, vault.noImageText.getVisibility());

        vault.findViewById(R.id.add_image_btn).performClick();
        // The add button starts the Matisse picker for a result, and the picker in turn asks the
        // system with ACTION_GET_CONTENT.
        ShadowActivity.IntentForResult toMatisse = shadowOf(vault).getNextStartedActivityForResult();
        MatisseActivity matisse = open(toMatisse.intent);
        ShadowActivity.IntentForResult toSystem = shadowOf(matisse).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, toSystem.intent.getAction());
        // Results are handed back by hand, innermost first: the system's pick goes to the picker,
        // then the picker's result code and intent go to the vault.
        shadowOf(matisse).receiveResult(toSystem.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(original)));
        shadowOf(vault).receiveResult(toMatisse.intent, shadowOf(matisse).getResultCode(), shadowOf(matisse).getResultIntent());
        // The vault's result only queues EncryptionServiceImage; running the queued service does
        // the work.
        AppHost.runServices(EncryptionServiceImage.class);

        // Hiding moves the photo: the original is gone, and holiday.jpg is sealed as holiday.des
        // in the vault folder.
        assertFalse(original.exists());
        byte[] sealed = Files.readAllBytes(new File(AppConstants.smallDataDir + "holiday.des").toPath());
        assertFalse(Arrays.equals(plain, sealed));
        // The sealed bytes differ from the photo yet decrypt back to it with the key from
        // CryptoManager.
        assertArrayEquals(plain, CryptoManager.decrypt(CryptoManager.getInstance(vault).getSecretKey(), sealed));
        assertEquals(1, vault.imageRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, vault.noImageText.getVisibility());
        assertFalse(vault.progressDialog.isShowing());
    }

    @Test
    public void viewAndShareAPhoto() throws Exception {
        // hide returns the last name's bytes, so plain belongs to sun.set.jpg, the item at grid
        // position 1.
        byte[] plain = hide("beach.png", "sun.set.jpg");
        PhotoVaultActivity vault = open(new Intent(AppHost.app(), PhotoVaultActivity.class));
        vault.imageRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        PhotoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        // The viewer writes the shown photo into its temp folder under its original name. The test
        // waits for that file rather than for a fixed time.
        File shown = new File(viewer.tempPath + "sun.set.jpg");
        AppHost.idleUntil(shown::exists);
        assertArrayEquals(plain, Files.readAllBytes(shown.toPath()));

        viewer.findViewById(R.id.share_btn).performClick();
        // The chooser may not be queued at once, so the test idles until it appears.
        AppHost.idleUntil(() -> shadowOf(viewer).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an intent whose EXTRA_STREAM is a content URI from the app's
        // FileProvider authority.
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.priritix.applock.fileprovider", shared.getAuthority());
        assertTrue(shared.getPath().endsWith("/sun.set.jpg"));
    }

    @Test
    public void unhideOnePhotoIntoTheChosenFolder() throws Exception {
        byte[] plain = hide("sun.set.jpg");
        String chosen = AppConstants.ExternalStorageRoot + "/Unhidden";
        // Pointing dcimDir at a fresh folder lets the test find the unhidden photo in one known
        // place.
        AppConstants.dcimDir = chosen + "/";
        // a photo of the same name already there stays
        byte[] mine = Files.readAllBytes(photo(chosen + "/sun.set.jpg").toPath());
        PhotoVaultActivity vault = open(new Intent(AppHost.app(), PhotoVaultActivity.class));
        vault.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        viewer.findViewById(R.id.unlock_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(viewer::isFinishing);

        // On a name clash the unhidden photo takes the name sun.set(1).jpg, and the file already
        // there keeps its bytes.
        assertArrayEquals(plain, Files.readAllBytes(new File(chosen, "sun.set(1).jpg").toPath()));
        assertArrayEquals(mine, Files.readAllBytes(new File(chosen, "sun.set.jpg").toPath()));
        // The sealed file is gone and the vault holds no images.
        assertFalse(new File(AppConstants.smallDataDir + "sun.set.des").exists());
        assertEquals(0, vault.vaultStore.getImageCount());
    }

    @Test
    public void deleteOnePhotoInTheViewer() throws Exception {
        // beach.png is the first item. A .png is sealed with the extension .dse, which the delete
        // check looks for.
        hide("beach.png", "sunset.jpg");
        PhotoVaultActivity vault = open(new Intent(AppHost.app(), PhotoVaultActivity.class));
        vault.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        File shown = new File(viewer.tempPath + "beach.png");
        AppHost.idleUntil(shown::exists);
        viewer.findViewById(R.id.delete_image_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);

        // Deleting removes both the decrypted temp copy and the sealed file. The viewer stays open
        // with one page left.
        assertFalse(shown.exists());
        assertFalse(new File(AppConstants.smallDataDir + "beach.dse").exists());
        assertEquals(1, vault.vaultStore.getImageCount());
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.imageview)).getAdapter().getCount());
        assertFalse(viewer.isFinishing());
    }

    @Test
    public void dragSelectThenUnhideAndDeleteMany() throws Exception {
        hide("a.jpg", "b.jpg", "c.jpg", "d.jpg");
        AppConstants.dcimDir = AppConstants.ExternalStorageRoot + "/Unhidden/";
        PhotoVaultActivity vault = open(new Intent(AppHost.app(), PhotoVaultActivity.class));
        RecyclerView grid = vault.imageRecyclerView;
        // The touch down comes before the long press, which enters selection mode and shows the
        // unhide button.
        touch(grid, MotionEvent.ACTION_DOWN, 0);
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertEquals(View.VISIBLE, vault.findViewById(R.id.unlock_files_btn).getVisibility());
        touch(grid, MotionEvent.ACTION_MOVE, 0);
        touch(grid, MotionEvent.ACTION_MOVE, 1);
        // The finger moves over 0, 1, 3 and then back to 2 before lifting. Item 3 drops out when
        // the finger returns, leaving [true, true, true, false].
        touch(grid, MotionEvent.ACTION_MOVE, 3);
        touch(grid, MotionEvent.ACTION_MOVE, 2);
        touch(grid, MotionEvent.ACTION_UP, 2);
        assertEquals("[true, true, true, false]", selection());
        // In selection mode a plain click toggles one item, here clearing item 1.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("[true, false, true, false]", selection());

        vault.findViewById(R.id.unlock_files_btn).performClick();
        // Cancelling the unhide clears the whole selection and leaves all four sealed files in
        // place.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("[false, false, false, false]", selection());
        assertEquals(4, new File(AppConstants.smallDataDir).list().length);

        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // A long press on 0 and a click on 2 select a.jpg and c.jpg.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        vault.findViewById(R.id.unlock_files_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The progress dialog stays up until the queued decryption has run.
        assertTrue(vault.progressDialog.isShowing());
        AppHost.runServices(DecryptionServiceImage.class);
        assertFalse(vault.progressDialog.isShowing());
        assertTrue(new File(AppConstants.dcimDir, "a.jpg").exists() && new File(AppConstants.dcimDir, "c.jpg").exists());
        // Two items remain, and the selection list has shrunk with them.
        assertEquals("[false, false]", selection());

        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        vault.findViewById(R.id.delete_image_btn).performClick();
        // Cancelling the delete keeps both items.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, vault.vaultStore.getImageCount());
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        vault.findViewById(R.id.select_all_btn).performClick();
        vault.findViewById(R.id.delete_image_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, vault.vaultStore.getImageCount());
        assertEquals(0, new File(AppConstants.smallDataDir).list().length);
        // Deleting removes the sealed files without unhiding them, so b.jpg never reaches the
        // unhide folder.
        assertFalse(new File(AppConstants.dcimDir, "b.jpg").exists());
    }

    @Test
    public void readoptVaultFilesWithoutRows() throws Exception {
        hide("kept.jpg", "lost.jpg", "gone.png");
        // Dropping the rows for lost.des and gone.dse leaves their files in the vault folder with
        // no database entries.
        new AppDatabaseHelper(AppHost.app()).deleteThumbnail("lost.des");
        new AppDatabaseHelper(AppHost.app()).deleteThumbnail("gone.dse");
        PhotoVaultActivity vault = open(new Intent(AppHost.app(), PhotoVaultActivity.class));
        // Only the item with a row is listed; the vault offers the other two under "Image (2)".
        assertEquals(1, vault.imageRecyclerView.getAdapter().getItemCount());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(vault).contains("Image (2)"));
        // Picking the first entry and confirming queues ImageRestoreService. That service writes
        // the rows back, so the grid shows all three.
        shadowOf(prompt.getListView()).performItemClick(0);
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.runServices(ImageRestoreService.class);

        assertEquals(3, vault.imageRecyclerView.getAdapter().getItemCount());
        assertTrue(vault.vaultStore.hasThumbnail("lost.des"));
        assertTrue(vault.vaultStore.hasThumbnail("gone.dse"));
        assertFalse(vault.progressDialog.isShowing());
    }

    /** Same names from two folders, names with more dots and an unmapped extension: each photo comes back whole. */
    @Test
    public void everyNameSurvivesHideAndUnhide() throws Exception {
        String[] names = {"x.jpg", "old/x.jpg", "trip.day1.jpg", "trip.day2.jpg", "scan.tiff"};
        // Names are made unique inside the vault: the second x.jpg becomes x(1).des, only the last
        // extension is swapped, and scan.tiff keeps its name and extension.
        hide(names);
        assertEquals("[scan.tiff, trip.day1.des, trip.day2.des, x(1).des, x.des]",
                new java.util.TreeSet<>(Arrays.asList(new File(AppConstants.smallDataDir).list())).toString());
        AppConstants.dcimDir = AppConstants.ExternalStorageRoot + "/Unhidden/";
        PhotoVaultActivity vault = open(new Intent(AppHost.app(), PhotoVaultActivity.class));
        vault.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        vault.findViewById(R.id.select_all_btn).performClick();
        vault.findViewById(R.id.unlock_files_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.runServices(DecryptionServiceImage.class);

        // restored lines up with names: each original comes back under this name, and the
        // duplicate returns as x(1).jpg.
        String[] restored = {"x.jpg", "x(1).jpg", "trip.day1.jpg", "trip.day2.jpg", "scan.tiff"};
        for (int i = 0; i < names.length; i++) {
            // photo() is called again on each original path. Its colour comes from the path, so
            // the rewritten file is compared with the one that was unhidden.
            byte[] plain = Files.readAllBytes(photo(AppConstants.ExternalStorageRoot + "/Pictures/" + names[i]).toPath());
            assertArrayEquals(restored[i], plain, Files.readAllBytes(new File(AppConstants.dcimDir, restored[i]).toPath()));
        }
    }

    /** After the process was killed (counts back at zero) a sticky restart with no intent starts no task: the service stops. */
    @Test
    public void servicesRestartedWithoutIntentStop() {
        // pendingCount is static and outlives a test, so both counts are zeroed to match a freshly
        // started process.
        EncryptionServiceImage.pendingCount = DecryptionServiceImage.pendingCount = 0;
        for (Class<? extends android.app.Service> type : Arrays.asList(EncryptionServiceImage.class, DecryptionServiceImage.class)) {
            android.app.Service service = Robolectric.buildService(type).create().get();
            // A restarted sticky service receives a null intent; start id 1 is its first start.
            service.onStartCommand(null, 0, 1);
            assertTrue(type.getSimpleName(), shadowOf(service).isStoppedBySelf());
        }
    }

    /** A file that cannot be read or opened still counts as done: the job ends and the dialog closes. */
    @Test
    public void failedFilesStillEndTheJob() throws Exception {
        hide("garbled.jpg");
        // The sealed file is overwritten with 40 zero bytes, so it no longer decrypts to a photo.
        Files.write(new File(AppConstants.smallDataDir + "garbled.des").toPath(), new byte[40]);
        // Built here rather than with open(), because the test takes this screen through pause and
        // stop itself to check the EventBus.
        ActivityController<PhotoVaultActivity> screen = Robolectric.buildActivity(PhotoVaultActivity.class,
                new Intent(AppHost.app(), PhotoVaultActivity.class)).setup();
        PhotoVaultActivity vault = screen.get();
        vault.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        vault.findViewById(R.id.unlock_files_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.runServices(DecryptionServiceImage.class);
        // The failed decryption still ends the job: the dialog closes, and the sealed file and its
        // row stay.
        assertFalse(vault.progressDialog.isShowing());
        assertTrue(new File(AppConstants.smallDataDir + "garbled.des").exists());
        assertEquals(1, vault.vaultStore.getImageCount());
        vault.imageRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        viewer.findViewById(R.id.share_btn).performClick();
        // Sharing and unhiding the garbled photo from the viewer both end with the progress dialog
        // closed and the viewer still open.
        AppHost.idleUntil(() -> !viewer.progressDialog.isShowing());
        viewer.findViewById(R.id.unlock_btn).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        AppHost.idleUntil(() -> !viewer.progressDialog.isShowing());
        assertFalse(viewer.isFinishing());

        File vanished = photo(AppConstants.ExternalStorageRoot + "/Pictures/vanished.jpg");
        // The picker's result is built by hand with the selection-path extra, which skips the
        // picker screens.
        Intent picked = new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(java.util.Collections.singletonList(vanished.getPath())));
        vault.findViewById(R.id.add_image_btn).performClick();
        shadowOf(vault).receiveResult(shadowOf(vault).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The file is deleted after it was picked but before the encryption runs, so that run
        // meets a missing file.
        vanished.delete();
        AppHost.runServices(EncryptionServiceImage.class);
        assertFalse(vault.progressDialog.isShowing());
        // The pending count still returns to zero, and no item is added.
        assertEquals(0, EncryptionServiceImage.pendingCount);
        assertEquals(1, vault.vaultStore.getImageCount());

        screen.pause().stop();
        // Once stopped, the vault is no longer registered on the default EventBus.
        assertFalse(EventBus.getDefault().isRegistered(vault));
        screen.destroy();
    }

    /**
     * Reads the static item list of PhotoVaultActivity and renders each item's selected flag, in
     * list order, as a string such as [true, false].
     */
    private static String selection() {
        List<Boolean> selected = new ArrayList<>();
        for (VaultItem item : PhotoVaultActivity.imageItems) {
            selected.add(item.isSelected());
        }
        return selected.toString();
    }

    /**
     * Clicks a button on the latest AndroidX AlertDialog, then idles the main looper so the work
     * the click posted runs.
     */
    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One finger event over the grid cell that holds the item at position. */
    private static void touch(RecyclerView grid, int action, int position) {
        // The event lands at the cell's centre, worked out in the grid's coordinates from the
        // child's left and top.
        View cell = grid.findViewHolderForAdapterPosition(position).itemView;
        MotionEvent event = MotionEvent.obtain(0, 0, action, cell.getLeft() + cell.getWidth() / 2f,
                cell.getTop() + cell.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // recycle returns the event to MotionEvent's pool once it has been dispatched.
        event.recycle();
    }

    /** Hides the photos through the app's own service, as the picker path does; returns the last one's bytes. */
    private byte[] hide(String... names) throws Exception {
        // Stays null when no names are given.
        byte[] plain = null;
        for (String name : names) {
            File file = photo(AppConstants.ExternalStorageRoot + "/Pictures/" + name);
            plain = Files.readAllBytes(file.toPath());
            // Each path is queued as its own start with the path extra, and the single runServices
            // call then works through all of them.
            AppHost.app().startService(new Intent(AppHost.app(), EncryptionServiceImage.class).putExtra("path", file.getPath()));
        }
        AppHost.runServices(EncryptionServiceImage.class);
        return plain;
    }

    /**
     * Writes a 40 by 30 JPEG at the path, making parent folders as needed.
     */
    private static File photo(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The OR with 0xff000000 sets the alpha byte, so the colour is opaque whatever the
            // hash is.
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(path.hashCode() | 0xff000000); // each path its own colour, so its own bytes
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T open(Intent intent) throws Exception {
        // The class is looked up from the intent's explicit component, so any intent the app
        // queued can be opened as a screen.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start and resume before the controller is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

}

/*
 * Tests the intruder gallery and its viewer. setUp writes three files named as selfies and one
 * theme picture. The gallery lists only the selfies, keeps their selection in the static
 * IntruderActivity.selfies list, and shows a delete button while any selfie is selected. Selection
 * starts with a long press or a drag. A plain click opens the viewer, and deleting from the viewer
 * finishes it and leaves other files in place.
 */
package com.priritix.applock.activities.intruder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.model.SelfieItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The intruder gallery and its viewer. */
@RunWith(RobolectricTestRunner.class)
public class IntruderActivityTest {

    @Before
    public void setUp() throws Exception {
        // Content providers are installed before the gallery starts, since the gallery loads its
        // pictures from the files directory.
        AppHost.installProviders();
        for (int i = 1; i <= 3; i++) {
            photo("intruderselfie_" + i + ".jpg");
        }
        // A non-selfie file in the same folder; the gallery must not list it, and no delete may
        // remove it.
        photo("lock_background.png");
    }

    @Test
    public void selectedSelfiesAreDeletedAndOneIsViewedAndDeleted() throws Exception {
        IntruderActivity gallery = AppHost.start(new Intent(AppHost.app(), IntruderActivity.class));
        AppHost.idle(500);
        RecyclerView grid = gallery.recyclerView;
        assertEquals(3, grid.getChildCount());

        // A long press starts selection mode with that cell selected, and a plain click then adds
        // another cell.
        grid.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.delete_image_btn).getVisibility());
        grid.getChildAt(2).performClick();
        List<String> chosen = new ArrayList<>();
        // The selection lives in the static list, so the paths to delete are read from there.
        for (SelfieItem selfie : IntruderActivity.selfies) {
            if (selfie.isSelected()) {
                chosen.add(selfie.getPath());
            }
        }
        assertEquals(2, chosen.size());
        gallery.findViewById(R.id.delete_image_btn).performClick();
        AppHost.idle(500);
        for (String path : chosen) {
            assertFalse(new File(path).exists());
        }
        // After deleting the two chosen selfies, one is left and selection mode ends.
        assertEquals(1, grid.getChildCount());
        assertEquals(View.GONE, gallery.findViewById(R.id.delete_image_btn).getVisibility());
        String last = IntruderActivity.selfies.get(0).getPath();

        grid.getChildAt(0).performClick();
        Intent open = shadowOf(gallery).getNextStartedActivity();
        // The position is passed as a string.
        assertEquals("0", open.getStringExtra("pageposition"));
        // built here, so that it can be stopped (and leave the event bus) at the end
        ActivityController<IntruderImageViewActivity> controller = Robolectric.buildActivity(IntruderImageViewActivity.class, open).setup();
        IntruderImageViewActivity viewer = controller.get();
        AppHost.idle(500);
        // Deleting from the viewer asks for confirmation first, and only the positive button
        // removes the file.
        viewer.findViewById(R.id.delete_image_btn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(500);
        assertFalse(new File(last).exists());
        assertTrue(viewer.isFinishing());
        controller.pause().stop().destroy();
        // The theme picture in the same folder is still there after both deletes.
        assertTrue(new File(AppHost.app().getFilesDir(), "lock_background.png").exists());

        gallery = AppHost.start(new Intent(AppHost.app(), IntruderActivity.class));
        // With no selfies left, a new gallery shows the empty-state text.
        assertTrue(AppHost.texts(gallery).contains("No intruder selfies yet"));
    }

    @Test
    public void dragSelectsARangeAndClearingItLeavesSelectionMode() throws Exception {
        IntruderActivity gallery = AppHost.start(new Intent(AppHost.app(), IntruderActivity.class));
        AppHost.idle(500);
        RecyclerView grid = gallery.recyclerView;
        // Holding the finger down for a second of virtual time makes it a long press, which starts
        // a drag selection.
        touch(grid, MotionEvent.ACTION_DOWN, 0);
        AppHost.idle(1000);
        touch(grid, MotionEvent.ACTION_MOVE, 1);
        touch(grid, MotionEvent.ACTION_MOVE, 2);
        touch(grid, MotionEvent.ACTION_UP, 2);
        AppHost.idle(500);
        for (int i = 0; i < 3; i++) {
            // The drag from cell 0 to cell 2 selects all three cells.
            assertTrue(IntruderActivity.selfies.get(i).isSelected());
        }
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.delete_image_btn).getVisibility());

        for (int i = 0; i < 3; i++) {
            // A click on a selected cell clears it; once all three are cleared, selection mode
            // ends and the delete button is hidden.
            grid.getChildAt(i).performClick();
        }
        assertEquals(View.GONE, gallery.findViewById(R.id.delete_image_btn).getVisibility());
        // Outside selection mode, a click opens the viewer instead of selecting.
        grid.getChildAt(1).performClick();
        assertEquals(IntruderImageViewActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
        // The three selfies and the picture remain, so no file was deleted along the way.
        assertEquals(4, AppHost.app().getFilesDir().list().length);
    }

    /** The finger on the middle of one cell of the grid. */
    private static void touch(RecyclerView grid, int action, int cell) {
        View child = grid.getChildAt(cell);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, child.getLeft() + child.getWidth() / 2f,
                child.getTop() + child.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(event);
        // The event is recycled after dispatch, because MotionEvent objects come from a pool.
        event.recycle();
    }

    /**
     * Writes a tiny four-byte file under the given name in the app's files directory; only its
     * name decides whether the gallery lists it.
     */
    private static void photo(String name) throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(AppHost.app().getFilesDir(), name))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
    }
}

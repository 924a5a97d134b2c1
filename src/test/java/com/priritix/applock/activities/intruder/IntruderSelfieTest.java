/*
 * Robolectric tests check that a wrong pattern on App Lock's own lock screen takes an intruder
 * photo once the allowed attempts are used up. The FrontCamera shadow keeps the real ShadowCamera
 * behaviour, records the camera the app opened in a static field, and answers takePicture at once
 * with fixed bytes. With chance_allowed 1, the first wrong pattern opens no camera. The second
 * opens camera 1, starts a preview, and after one preview frame releases the camera and writes a
 * .jpg whose name contains intruderselfie to the files directory. Because opened is static, setUp
 * clears it before each test.
 */
package com.priritix.applock.activities.intruder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Camera;

import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.lock.GestureSelfUnlockActivity;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FilenameFilter;
import java.nio.file.Files;

/** A wrong pattern on the lock screen, after the allowed ones, takes a front-camera photo. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IntruderSelfieTest.FrontCamera.class)
public class IntruderSelfieTest {

    /** Robolectric's camera, which lets the test reach the camera the app opened and takes a JPEG as a device does. */
    @Implements(Camera.class)
    public static class FrontCamera extends ShadowCamera {
        /**
         * These are the bytes every picture returns, and the saved file is compared against them
         * byte for byte.
         */
        static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9};
        /**
         * The field is static and so is shared across tests; setUp resets it, and previewing()
         * polls it from the main thread.
         */
        static Camera opened;

        @Implementation
        protected static Camera open(int cameraId) {
            // Delegating to ShadowCamera.open keeps the last-opened id and the preview state that
            // the assertions read.
            opened = ShadowCamera.open(cameraId);
            return opened;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // The JPEG callback is called synchronously; the shutter and raw callbacks are never
            // called.
            jpeg.onPictureTaken(JPEG, opened);
        }
    }

    private PreferenceStore prefs;

    @Before
    public void setUp() {
        // Without this reset, a camera opened in an earlier test would defeat assertNull and end
        // idleUntil early.
        FrontCamera.opened = null;
        AppHost.installProviders();
        prefs = new PreferenceStore(AppHost.app());
        // what the first run leaves: the default theme and the master pattern 1-2-3-6
        prefs.putString("text_color", "#FFFFFF");
        prefs.putString("theme_selectd", "Default");
        // Pattern strings number the grid cells 1 to 9, while drawPattern takes 0 to 8. The master
        // pattern 1236 is therefore drawn as 0,1,2,5, and 0,3,6,7 (1478) is wrong.
        prefs.putString("lock_pwd", "1236");
    }

    @Test
    public void wrongAttemptAfterTheAllowedOneTakesAPhoto() throws Exception {
        // The switch is read through PrefsManager and the number of chances through
        // PreferenceStore.
        PrefsManager.getInstance().putBoolean("intruder_selfie_state", true);
        prefs.putInt("chance_allowed", 1);
        LockPatternView pattern = lockScreen();

        AppHost.drawPattern(pattern, 0, 3, 6, 7);
        // The screen handles the first wrong attempt before the next pattern is drawn.
        AppHost.idle(600);
        assertNull(FrontCamera.opened);
        AppHost.drawPattern(pattern, 0, 3, 6, 7);
        ShadowCamera camera = previewing();
        // The camera that was opened has id 1.
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // An empty preview frame is enough to trigger the picture, the save and the release that
        // follow.
        camera.invokePreviewCallback(new byte[0]);

        assertTrue(camera.isReleased());
        File[] photos = selfies();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));
        assertArrayEquals(FrontCamera.JPEG, Files.readAllBytes(photos[0].toPath()));
    }

    @Test
    public void selfieOffTakesNone() throws Exception {
        // intruder_selfie_state is never set here, so chance_allowed 0 leaves the switch as the
        // only thing that can stop a photo.
        prefs.putInt("chance_allowed", 0);
        LockPatternView pattern = lockScreen();
        for (int i = 0; i < 3; i++) {
            AppHost.drawPattern(pattern, 0, 3, 6, 7);
            AppHost.idle(600);
        }
        // The camera would open on a background thread, so a real sleep gives that thread time,
        // and the idle then runs anything it posted back.
        Thread.sleep(200);
        AppHost.idle(100);
        assertNull(FrontCamera.opened);
        assertEquals(0, selfies().length);
    }

    /** As the splash screen starts it on a later run. */
    private static LockPatternView lockScreen() throws Exception {
        // These extras match those used when the splash screen starts the lock screen.
        Intent intent = new Intent(AppHost.app(), GestureSelfUnlockActivity.class)
                .putExtra("lock_package_name", AppHost.PACKAGE)
                .putExtra("lock_from", "lock_from_lock_main_activity");
        GestureSelfUnlockActivity lock = AppHost.start(intent);
        AppHost.idle(500);
        return lock.findViewById(R.id.unlock_lock_view);
    }

    /** The camera opens on a background thread; its preview starts back on the main thread. */
    private static ShadowCamera previewing() throws InterruptedException {
        // Waiting for the preview as well as the open ensures the main-thread half has run before
        // a frame is sent.
        AppHost.idleUntil(() -> FrontCamera.opened != null && ((ShadowCamera) Shadow.extract(FrontCamera.opened)).isPreviewing());
        return Shadow.extract(FrontCamera.opened);
    }

    private static File[] selfies() {
        return AppHost.app().getFilesDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Names are matched by substring, so only the selfie files count, whatever else
                // sits in the files directory.
                return name.contains("intruderselfie");
            }
        });
    }
}

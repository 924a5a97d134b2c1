/*
 * Drives a new install from the launcher through the splash permission prompts, the pattern setup
 * and the main screen, printing each screen's texts and saving a PNG of it. AppHost plays the host
 * side, allow() answers one prompt and show() captures a screen. Order matters: both permissions
 * must be missing before the splash starts, and each next() call starts whatever the previous
 * screen last started.
 */
package com.priritix.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.priritix.applock.widget.LockPatternView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: a new install started from the launcher as Android starts it, the
 * permission prompts granted, a pattern drawn twice; prints and photographs each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void startFromLauncher() throws Exception {
        AppHost.startBackend();
        AppHost.installProviders();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(AppHost.PACKAGE);
        ResolveInfo launcher = AppHost.app().getPackageManager().resolveActivity(launch, 0);
        // A launcher entry that is an activity-alias names its real class in targetActivity;
        // AppHost.start loads the class by name, so the alias name would not load.
        launch.setClassName(AppHost.PACKAGE, launcher.activityInfo.targetActivity != null
                ? launcher.activityInfo.targetActivity : launcher.activityInfo.name);
        AppHost.newInstall();
        Activity splash = AppHost.start(launch);
        // Two seconds on the main looper let the splash reach its first permission prompt.
        AppHost.idle(2000);
        show(splash, "1-usage-access");
        allow(splash, true);
        show(splash, "2-overlay");
        allow(splash, false);
        show(splash, "3-remote-config");

        Activity createPwd = AppHost.next(splash);
        AppHost.idle(500);
        show(createPwd, "4-create-pattern");
        LockPatternView pattern = createPwd.findViewById(R.id.lock_pattern_view);
        // Cells 0, 1, 2, 5, 8 run along the top row and down the right column; the second,
        // identical draw confirms the first, after which the screen starts the main activity.
        AppHost.drawPattern(pattern, 0, 1, 2, 5, 8);
        AppHost.idle(1000);
        AppHost.drawPattern(pattern, 0, 1, 2, 5, 8);
        AppHost.idle(1000);

        Activity main = AppHost.next(createPwd);
        AppHost.idle(1000);
        show(main, "5-main");
    }

    /** The user taps the prompt's button and grants the page it opens. */
    private static void allow(Activity splash, boolean usageAccess) {
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_permission).performClick();
        if (usageAccess) {
            AppHost.grantUsageAccess();
        } else {
            AppHost.grantOverlay();
        }
        // The settings page answers RESULT_CANCELED, as it does on a device; the splash then goes
        // on to its next step with the permission now granted.
        shadowOf(splash).receiveResult(shadowOf(splash).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        AppHost.idle(1000);
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getName() + ": " + AppHost.texts(activity));
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and a showing dialog's window is drawn
        // centred over it, as Android places a dialog.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - top.getWidth()) / 2f, (root.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        File file = new File("target", "screen-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file);
    }
}

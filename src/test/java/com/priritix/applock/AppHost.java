package com.priritix.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priritix.applock.widget.LockPatternView;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.net.BindException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The host's part for tests and the start run: what Android and the user do around the app's own code. */
public final class AppHost {
    public static final String PACKAGE = "com.priritix.applock";

    private AppHost() {
    }

    static {
        // Retrofit calls back on the main thread, as on a device, only on a VM named Dalvik, read once as it loads.
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    /** The local backend from stubs/ on the port the database seed names; started once per JVM. */
    public static void startBackend() throws Exception {
        try {
            backend.LocalBackend.start(backend.LocalBackend.port(), new File("stubs/backend"));
        } catch (BindException alreadyRunning) {
            // a test before this one started it
        }
    }

    /** One value of the remote config {@code applock} in the database stand-in, as the splash screen stores it. */
    public static String remoteConfig(String key) {
        final String[] value = new String[1];
        com.google.firebase.database.FirebaseDatabase.getInstance().getReference().child("applock").child(key)
                .addListenerForSingleValueEvent(new com.google.firebase.database.ValueEventListener() {
                    @Override
                    public void onDataChange(com.google.firebase.database.DataSnapshot snapshot) {
                        value[0] = snapshot.getValue(String.class);
                    }

                    @Override
                    public void onCancelled(com.google.firebase.database.DatabaseError error) {
                        throw new AssertionError("applock/" + key + " unreadable");
                    }
                });
        idle(0);
        return value[0];
    }

    /** A finger's quick tap on a view (a SwitchButton toggles on it), then 500 ms for its animation. */
    public static void tap(View view) {
        long time = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, time);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f, time);
        idle(500);
    }

    /** Android installs a package's content providers at process start. */
    public static void installProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, PACKAGE + ".com.squareup.picasso");
    }

    public static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A new install holds neither usage access nor the overlay permission. */
    public static void newInstall() {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        ShadowSettings.setCanDrawOverlays(false);
    }

    /** What the user grants on the usage-access settings page. */
    public static void grantUsageAccess() {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
    }

    /** Another app installed on the device, with a launcher icon. */
    public static void installLauncherApp(String packageName, String label, boolean system) {
        android.content.pm.ApplicationInfo appInfo = new android.content.pm.ApplicationInfo();
        appInfo.packageName = packageName;
        appInfo.nonLocalizedLabel = label;
        appInfo.flags = system ? android.content.pm.ApplicationInfo.FLAG_SYSTEM : 0;
        android.content.pm.PackageInfo packageInfo = new android.content.pm.PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = appInfo;
        android.content.pm.ResolveInfo launcher = new android.content.pm.ResolveInfo();
        launcher.activityInfo = new android.content.pm.ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".MainActivity";
        launcher.activityInfo.applicationInfo = appInfo;
        org.robolectric.shadows.ShadowPackageManager pm = shadowOf(app().getPackageManager());
        pm.installPackage(packageInfo);
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** What the user grants on the overlay settings page. */
    public static void grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true);
    }

    private static void setUsageAccess(int mode) {
        AppOpsManager appOps = (AppOpsManager) app().getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), PACKAGE, mode);
    }

    public static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper until background work (an AsyncTask's result, say) has made the condition true. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle(0);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("still waiting after 10 s");
        }
    }

    /** Starts, as Android does, the activity that {@code from} last started, with the same Intent. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        return start(intent);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts of a screen and of the dialog on top of it. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            collect(dialog.getWindow().getDecorView(), texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws a pattern with one finger through the cells given as row * 3 + column. */
    public static void drawPattern(LockPatternView view, int... cells) {
        long time = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        for (int cell : cells) {
            float x = view.getPaddingLeft() + (cell % 3 + 0.5f) * (view.getWidth() - view.getPaddingLeft()
                    - view.getPaddingRight()) / 3f;
            float y = view.getPaddingTop() + (cell / 3 + 0.5f) * (view.getHeight() - view.getPaddingTop()
                    - view.getPaddingBottom()) / 3f;
            touch(view, action, x, y, time);
            action = MotionEvent.ACTION_MOVE;
        }
        touch(view, MotionEvent.ACTION_UP, 0, 0, time);
    }

    private static void touch(View view, int action, float x, float y, long time) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A new process: FileProvider forgets the roots it keeps for each authority. */
    public static void newFileProviderProcess() throws Exception {
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    /** Android runs the services the screen started: one instance, the start commands back to back. */
    public static <S extends Service> void runServices(Class<S> type) throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        ServiceController<S> controller = null;
        int startId = 0;
        for (Intent intent = app.peekNextStartedService(); intent != null
                && intent.getComponent().getClassName().equals(type.getName()); intent = app.peekNextStartedService()) {
            app.getNextStartedService();
            if (controller == null) {
                controller = Robolectric.buildService(type, intent).create();
            }
            controller.get().onStartCommand(intent, 0, ++startId);
        }
        final S service = controller.get();
        idleUntil(() -> shadowOf(service).isStoppedBySelf());
        controller.destroy();
    }
}

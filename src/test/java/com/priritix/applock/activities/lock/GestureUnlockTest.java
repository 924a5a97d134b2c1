/*
 * Robolectric tests of GestureUnlockActivity unlock the installed, locked Mail app with the master
 * pattern or PIN. They also check the wrong-attempt feedback, the shuffled keypad, the
 * premium-only forgot-password button and the hidden pattern line. The static helpers are shared
 * with the other lock tests: lockedMailApp prepares state, startLockScreen opens a screen as
 * LockService does, typePin, buyPremium, lastBroadcast and text. setUp turns vibration on, and
 * tearDown clears Mail's unlock, the purchases and MainActivity.initialized, so no test sees
 * another's state.
 */
package com.priritix.applock.activities.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;
import com.priritix.applock.AppHost;
import com.priritix.applock.R;
import com.priritix.applock.activities.ForgotPasswordActivity;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The master lock on a locked app, by pattern or PIN, and the rules of its wrong attempts. */
@RunWith(RobolectricTestRunner.class)
public class GestureUnlockTest {
    /**
     * This package name is statically imported by the other lock tests as the locked app.
     */
    public static final String MAIL = "com.example.mail";
    private PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = lockedMailApp();
        // With vibration on, a wrong pattern vibrates, and the pattern test checks for 500 ms.
        prefs.putBoolean("vibrate_on", true);
    }

    @After
    public void tearDown() {
        new AppLockManager(AppHost.app()).clearLock(MAIL);
        InAppBillingService.clearPurchases();
        MainActivity.initialized = false;
    }

    /** The state after the first run (master pattern 1236) with the installed Mail app locked. */
    public static PreferenceStore lockedMailApp() {
        // Providers are installed before PreferenceStore is created, and setUp in every lock test
        // calls this first.
        AppHost.installProviders();
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        prefs.putString("text_color", "#FFFFFF");
        prefs.putString("lock_pwd", "1236");
        // The launcher app is installed under the label "Mail", which the lock screens show in
        // unlock_text.
        AppHost.installLauncherApp(MAIL, "Mail", false);
        new AppDatabaseHelper(AppHost.app()).saveAppLockInfos(
                Collections.singletonList(new CommLockInfo(MAIL, "Mail", 1, null)));
        return prefs;
    }

    /** As LockService starts it when a locked app comes to the front. */
    public static <T extends Activity> T startLockScreen(Class<T> screen, String from) throws Exception {
        T activity = AppHost.start(new Intent(AppHost.app(), screen)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
                        | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra("lock_package_name", MAIL).putExtra("lock_from", from));
        // The idle lets the screen finish its startup work before the test draws or reads views.
        AppHost.idle(500);
        return activity;
    }

    /** Taps the keys of the (maybe shuffled) keypad that show the digits. */
    public static void typePin(PinLockView keypad, String pin) {
        // Each digit is found by its label, not by its position, so this works on a shuffled
        // keypad. The break leaves only the inner loop, and a digit with no key is skipped.
        for (char digit : pin.toCharArray()) {
            for (int i = 0; i < keypad.getChildCount(); i++) {
                TextView key = (TextView) keypad.getChildAt(i);
                if (key.getText().toString().equals(String.valueOf(digit))) {
                    key.performClick();
                    break;
                }
            }
        }
        AppHost.idle(100);
    }

    /** Premium only through the billing stand-in: the main screen's inventory query writes it. */
    public static void buyPremium(String sku, long purchaseTime) throws Exception {
        // The purchase is recorded first, then MainActivity is started so its inventory query
        // writes primium_state and inappskuunit.
        InAppBillingService.addPurchase(AppHost.PACKAGE, sku, purchaseTime, true);
        AppHost.start(new Intent(AppHost.app(), MainActivity.class));
        PreferenceStore prefs = new PreferenceStore(AppHost.app());
        // Waiting for the SKU as well as the flag keeps a premium state left from an earlier
        // purchase from ending the wait too soon.
        AppHost.idleUntil(() -> PrefsManager.getInstance().getBoolean("primium_state")
                && sku.equals(prefs.getString("inappskuunit", "")));
    }

    public static Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : shadowOf((Application) AppHost.app()).getBroadcastIntents()) {
            // Every matching broadcast overwrites the last one, so the most recent wins; the
            // result is null when none matches.
            found = action.equals(intent.getAction()) ? intent : found;
        }
        return found;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void patternUnlocksTheLockedApp() throws Exception {
        GestureUnlockActivity lock = startLockScreen(GestureUnlockActivity.class, "lock_from_finish");
        assertEquals("Mail", text(lock, R.id.unlock_text));
        assertEquals(View.GONE, lock.findViewById(R.id.fingerView).getVisibility());
        LockPatternView view = lock.findViewById(R.id.unlock_lock_view);

        // 0,3,6,7 is cells 1478, not the master 1236.
        AppHost.drawPattern(view, 0, 3, 6, 7);
        AppHost.idle(100);
        assertEquals(lock.getString(R.string.password_error_count), text(lock, R.id.unlock_fail_tip));
        Vibrator vibrator = (Vibrator) AppHost.app().getSystemService(Context.VIBRATOR_SERVICE);
        // The vibrator shadow records the duration of the last vibration, here 500 ms.
        assertEquals(500, shadowOf(vibrator).getMilliseconds());
        assertTrue(new AppLockManager(AppHost.app()).isLocked(MAIL));

        // The idle after a wrong pattern comes before the right pattern 0,1,2,5 (cells 1236) is
        // drawn.
        AppHost.idle(600);
        AppHost.drawPattern(view, 0, 1, 2, 5);
        AppHost.idle(100);
        assertTrue(lock.isFinishing());
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));
        assertEquals(MAIL, lastBroadcast("UNLOCK_ACTION").getStringExtra("LOCK_SERVICE_LASTAPP"));
        // A successful unlock also stores the package as last_load_package_name.
        assertEquals(MAIL, PrefsManager.getInstance().getString("last_load_package_name", ""));
    }

    @Test
    public void pinOnARandomKeypadUnlocksTheLockedApp() throws Exception {
        PrefsManager.getInstance().setBoolean("pin_enable", true);
        PrefsManager.getInstance().setBoolean("random_keyboard", true);
        prefs.putString("pin", "1357");
        GestureUnlockActivity lock = startLockScreen(GestureUnlockActivity.class, "lock_from_finish");
        assertEquals(View.GONE, lock.findViewById(R.id.unlock_lock_view).getVisibility());
        PinLockView keypad = lock.findViewById(R.id.pinlockView);
        List<String> digits = new ArrayList<>();
        // The ten keys read here, children 0 to 8 and 10, must hold each digit exactly once, as
        // the sorted check below shows.
        for (int key : new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 10}) {
            digits.add(((TextView) keypad.getChildAt(key)).getText().toString());
        }
        // The keys must not be in the plain 1 to 9 then 0 order.
        assertNotEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "0"), digits);
        Collections.sort(digits);
        assertEquals(Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9"), digits);

        // The wrong PIN 1358 shows the PIN fail tip and leaves Mail locked.
        typePin(keypad, "1358");
        assertEquals(lock.getString(R.string.pin_error_count), text(lock, R.id.unlock_fail_tip));
        assertTrue(new AppLockManager(AppHost.app()).isLocked(MAIL));
        typePin(keypad, "1357");
        assertTrue(lock.isFinishing());
        assertFalse(new AppLockManager(AppHost.app()).isLocked(MAIL));
        assertEquals(MAIL, lastBroadcast("UNLOCK_ACTION").getStringExtra("LOCK_SERVICE_LASTAPP"));
    }

    /** Forgot-password shows only for premium, from the second wrong pattern; back goes home. */
    @Test
    public void forgotPasswordOnlyForPremiumAfterWrongAttempts() throws Exception {
        GestureUnlockActivity lock = startLockScreen(GestureUnlockActivity.class, "lock_from_finish");
        // Without premium the button stays gone even after three wrong patterns.
        for (int i = 0; i < 3; i++) {
            AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 0, 3, 6, 7);
            AppHost.idle(600);
        }
        assertEquals(View.GONE, lock.findViewById(R.id.btnforget_password).getVisibility());
        lock.onBackPressed();
        // Back from the lock screen starts a HOME intent instead of returning to Mail.
        assertTrue(shadowOf(lock).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        buyPremium("full_applock_one_month", System.currentTimeMillis());
        lock = startLockScreen(GestureUnlockActivity.class, "lock_from_finish");
        View forgot = lock.findViewById(R.id.btnforget_password);
        // With premium, the button is still gone after one wrong pattern and shows after the
        // second.
        AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 0, 3, 6, 7);
        AppHost.idle(600);
        assertEquals(View.GONE, forgot.getVisibility());
        AppHost.drawPattern(lock.findViewById(R.id.unlock_lock_view), 0, 3, 6, 7);
        AppHost.idle(600);
        assertEquals(View.VISIBLE, forgot.getVisibility());
        forgot.performClick();
        Intent next = shadowOf(lock).getNextStartedActivity();
        assertEquals(ForgotPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so the check needs the extra to be present and false.
        assertFalse(next.getBooleanExtra("FromAppWise", true));
    }

    /** With the hidden line on, the path between the dots shows only for a wrong pattern. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void hiddenLineShowsOnlyAWrongPattern() throws Exception {
        PrefsManager.getInstance().setBoolean("lock_is_hide_line", true);
        GestureUnlockActivity lock = startLockScreen(GestureUnlockActivity.class, "lock_from_finish");
        LockPatternView view = lock.findViewById(R.id.unlock_lock_view);
        // A third of the width is one grid column, so x values of 0.5, 1.5 and 2.5 cells hit the
        // three top-row dots.
        float cell = view.getWidth() / 3f;
        touch(view, MotionEvent.ACTION_DOWN, cell / 2);
        touch(view, MotionEvent.ACTION_MOVE, cell * 1.5f);
        touch(view, MotionEvent.ACTION_MOVE, cell * 2.5f);
        // While the finger is down with the line hidden, the pixel between the first two dots has
        // zero alpha.
        assertEquals(0, Color.alpha(pixelBetweenFirstDots(view)));
        touch(view, MotionEvent.ACTION_UP, cell * 2.5f);
        // Lifting the finger ends the three-dot path 1-2-3, which is not the master 1236, so the
        // line is drawn.
        assertTrue(Color.alpha(pixelBetweenFirstDots(view)) > 0);
    }

    /** A finger on the top row of the grid, at x. */
    private static void touch(View view, int action, float x) {
        long time = SystemClock.uptimeMillis();
        // A height of one sixth is the centre of the top row, and the meta state is 0.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, view.getHeight() / 6f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static int pixelBetweenFirstDots(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The pixel at width/3 and height/6 lies on the border between the first two columns of
        // the top row, where the segment joining their dots crosses.
        return bitmap.getPixel(view.getWidth() / 3, view.getHeight() / 6);
    }
}

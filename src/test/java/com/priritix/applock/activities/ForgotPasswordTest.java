/*
 * Tests the forgot-password screen. The user picks a device account through the system chooser and
 * asks the backend for a code. A wrong code is rejected, and the right one opens either the
 * pattern-creation screen or, when started from an app with its own lock, a menu choosing between
 * that app and all apps. Each test starts a fresh backend and a locked store in setUp. The helpers
 * must run in order: start, chooseAccountAndSend, then typeCode.
 */
package com.priritix.applock.activities;

import static com.priritix.applock.activities.lock.GestureUnlockTest.MAIL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.priritix.applock.AppHost;
import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.Dialog.ChooseLockTypeDialogActivity;
import com.priritix.applock.activities.lock.GestureCreateActivity;
import com.priritix.applock.activities.lock.GestureUnlockTest;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.widget.AppLockMenuDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A code from the backend to the chosen e-mail, then a new lock. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {
    /**
     * The account name put on the device; the chooser result carries it back and the e-mail field
     * must show it.
     */
    private static final String EMAIL = "owner@example.com";
    private PreferenceStore prefs;

    @Before
    public void setUp() throws Exception {
        // The backend is started before anything reads remote config, because "ourapp" is taken
        // from it on the next lines.
        AppHost.startBackend();
        prefs = GestureUnlockTest.lockedMailApp();
        prefs.putString("ourapp", AppHost.remoteConfig("ourapp"));
        // Robolectric's shadow registers a Google account, so getAccountsByType in
        // chooseAccountAndSend finds exactly this one.
        shadowOf(AccountManager.get(AppHost.app())).addAccount(new Account(EMAIL, "com.google"));
    }

    /** As the lock screens' forgot-password link opens it. */
    private static ForgotPasswordActivity start(boolean fromAppWise) throws Exception {
        // The package extra is set only for the app-wise case; otherwise it is null, as when the
        // master lock opens the screen.
        return AppHost.start(new Intent(AppHost.app(), ForgotPasswordActivity.class)
                .putExtra("FromAppWise", fromAppWise).putExtra("apppackagename", fromAppWise ? MAIL : null));
    }

    /** The user picks the device's account in the system chooser and asks for a code. */
    private static void chooseAccountAndSend(ForgotPasswordActivity forgot) throws Exception {
        forgot.findViewById(R.id.email_address).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(forgot).getNextStartedActivityForResult();
        // The for-result start is also recorded in the plain started-activity queue, so it is
        // drained here; otherwise later getNextStartedActivity checks would see the chooser
        // instead of the screen under test.
        shadowOf(forgot).getNextStartedActivity();
        Account account = AccountManager.get(AppHost.app()).getAccountsByType("com.google")[0];
        // Stands in for the system chooser returning OK with the picked account's name under
        // KEY_ACCOUNT_NAME.
        shadowOf(forgot).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name));
        assertEquals(EMAIL, GestureUnlockTest.text(forgot, R.id.email_address));
        forgot.findViewById(R.id.btn_send_code).performClick();
        // The code card becomes visible only after the backend has answered, so the wait ends once
        // a code exists on both sides.
        AppHost.idleUntil(() -> forgot.findViewById(R.id.otp_cardview).getVisibility() == View.VISIBLE);
    }

    /** Types into the code boxes; the code is the one the backend answered with (and mailed). */
    private static void typeCode(ForgotPasswordActivity forgot, int code) {
        ViewGroup otp = forgot.findViewById(R.id.otp_view);
        // Each EditText child inside the code view gets the whole code as its text; the view's own
        // handling decides what it keeps from it.
        for (int i = 0; i < otp.getChildCount(); i++) {
            if (otp.getChildAt(i) instanceof EditText) {
                ((EditText) otp.getChildAt(i)).setText(String.valueOf(code));
            }
        }
        // Gives the screen time to react to the typed text before the caller checks the outcome.
        AppHost.idle(100);
    }

    @Test
    public void codeFromTheBackendLetsTheUserDrawANewPattern() throws Exception {
        ForgotPasswordActivity forgot = start(false);
        chooseAccountAndSend(forgot);
        // While the resend timer runs, the send button stays disabled, and after a second the
        // timer text starts with the resend prefix.
        assertFalse(forgot.findViewById(R.id.btn_send_code).isEnabled());
        AppHost.idle(1000);
        assertTrue(GestureUnlockTest.text(forgot, R.id.timertext).startsWith(forgot.getString(R.string.resend_code_after)));

        int code = forgot.serverCode.getCode();
        // A wrong code one above the real one, wrapped to 1000 at 9999 so it keeps four digits:
        // 1234 becomes 1235, 9999 becomes 1000.
        typeCode(forgot, code == 9999 ? 1000 : code + 1);
        assertEquals(forgot.getString(R.string.wrong_verification_code), ShadowToast.getTextOfLatestToast());
        // A wrong code starts no activity; it only shows the toast.
        assertNull(shadowOf(forgot).getNextStartedActivity());

        typeCode(forgot, code);
        assertTrue(forgot.isFinishing());
        GestureCreateActivity create = AppHost.next(forgot);
        assertTrue(create.getIntent().getBooleanExtra("fromforgetpassword", false));
        AppHost.idle(500);
        // The pattern is drawn twice with pauses, once to set it and once to confirm it, and only
        // then is lock_pwd written.
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 6, 4, 2, 5);
        AppHost.idle(600);
        AppHost.drawPattern(create.findViewById(R.id.lock_pattern_view), 6, 4, 2, 5);
        AppHost.idle(600);
        assertEquals("7536", prefs.getString("lock_pwd", null));
        // After the reset, the global lock flag in LockApplication is off.
        assertFalse(LockApplication.appLockEnabled);
    }

    /** From an app with its own lock: one app gets a new lock of its own, or all apps go back to the master. */
    @Test
    public void fromAnAppWiseLockChooseOneAppOrAllApps() throws Exception {
        // Saving a PIN lock type for MAIL marks it as an app with its own lock, so the app-wise
        // path is taken.
        new AppDatabaseHelper(AppHost.app()).saveLockType(MAIL, "pin");
        ForgotPasswordActivity forgot = start(true);
        chooseAccountAndSend(forgot);
        typeCode(forgot, forgot.serverCode.getCode());
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof AppLockMenuDialog && menu.isShowing());
        // Done without picking all apps sends the user to choose a new lock type for MAIL alone,
        // flagged as coming from forgot password.
        menu.findViewById(R.id.btn_done).performClick();
        Intent next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(ChooseLockTypeDialogActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MAIL, next.getStringExtra("package"));
        assertTrue(next.getBooleanExtra("fromforgetpassword", false));

        // A new screen and a new code are needed for the second branch, because the first screen
        // has already used its code.
        forgot = start(true);
        chooseAccountAndSend(forgot);
        typeCode(forgot, forgot.serverCode.getCode());
        menu = ShadowDialog.getLatestDialog();
        // With all apps picked, Done goes to pattern creation, and MAIL loses its own lock entry,
        // so it falls back to the master lock.
        menu.findViewById(R.id.all_app_btn).performClick();
        menu.findViewById(R.id.btn_done).performClick();
        next = shadowOf(forgot).getNextStartedActivity();
        assertEquals(GestureCreateActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(new AppDatabaseHelper(AppHost.app()).hasLockedPackage(MAIL));
    }

    /** No code is asked for before an account is chosen. */
    @Test
    public void sendWithoutAnAccountAsksForOne() throws Exception {
        ForgotPasswordActivity forgot = start(false);
        // No account was chosen, so the send button sets an error on the e-mail field instead of
        // asking the backend, and the code card stays hidden.
        forgot.findViewById(R.id.btn_send_code).performClick();
        AppHost.idle(500);
        assertEquals(forgot.getString(R.string.email_error),
                String.valueOf(((TextView) forgot.findViewById(R.id.email_address)).getError()));
        assertEquals(View.GONE, forgot.findViewById(R.id.otp_cardview).getVisibility());
    }
}

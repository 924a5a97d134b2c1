/*
 * Runs the unlock screen for the app's own lock and accepts either a 4-digit PIN or a drawn
 * pattern, with fingerprint unlock as an extra option. restoreState binds the views, creates
 * prefs, applies colors and the background, and checks the saved subscription; initData then
 * chooses PIN or pattern input from the preferences and sets up fingerprint unlock or hides its
 * icon. Input results go to separate listener classes that receive this activity, and failed
 * attempts can use vibrateDevice, shakeLockView and handleIntruderSelfie. The subscription check
 * adds the purchased number of months to the purchase time, then shows a warning banner near or on
 * the end date and clears the premium flag once that date has passed.
 */
package com.priritix.applock.activities.lock;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.billing.FingerprintAuthenticator;
import com.priritix.applock.activities.intruder.IntruderSelfieCapture;
import com.priritix.applock.activities.pinLock.IndicatorDots;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.utils.DisplayUtils;
import com.priritix.applock.utils.PinStorage;
import com.priritix.applock.utils.PatternStorage;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class GestureSelfUnlockActivity extends BaseActivity {
    AppLockManager lockManager;
    private PreferenceStore prefs;
    String lockPackageName;
    String lockFrom;
    @NonNull
    Runnable clearPatternRunnable = new ClearSelfUnlockPatternTask(this);
    // Widget
    TextView tipText;
    TextView forgotPasswordButton;
    private RelativeLayout topLayout;
    private ContextWrapper contextWrapper;

    /**
     * Stays 0 unless the stored SKU matches one of the four subscription SKUs below.
     */
    int subscriptionMonths;
    // view

    LockPatternView patternView;
    PatternStorage storage;
    private PatternViewController patternDetector;
    AnimatedVectorDrawable fingerprintDrawable;
    ImageView fingerView;
    ImageView menuIcon;
    ImageView background;
    SeekBar seekBar;
    IndicatorDots indicatorDots;
    PinLockView pinLockView;
    RelativeLayout unlockLayout;
    PinStorage pinStorage;
    FingerprintAuthenticator fingerprintAuthenticator;

    int retryCount = 0;
    /**
     * Counts failed attempts since the last intruder selfie; handleIntruderSelfie resets it.
     */
    public int chanceCount = 0;
    public int failCount = 0;

    /**
     * Default SKU ids; restoreState replaces each one with a stored value when that value is
     * present.
     */
    public String oneMonthSku = "full_applock_one_month";
    public String threeMonthSku = "full_applock_three_month";
    public String sixMonthSku = "full_applock_six_month";
    public String yearSku = "full_applock_year";

    /**
     * Vibrates for 500 ms only when vibrate_on is set, using VibrationEffect on API 26 and later
     * and the older vibrate(long) call below that.
     */
    final void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (new PreferenceStore(getApplicationContext()).getBoolean("vibrate_on")) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }

        }
    }

    /**
     * API 23 and later only; the authenticator is connected, then initialized, and only then given
     * its result listener.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initFingerprint() {
        getIntent().getStringExtra("app");
        fingerprintAuthenticator = new FingerprintAuthenticator();
        fingerprintAuthenticator.connect();
        fingerprintAuthenticator.initialize(getApplicationContext());
        fingerprintAuthenticator.setResultListener(new SelfUnlockResultListener(this));
    }

    private void initPatternDetector() {
        storage = new PatternStorage(this);
        patternDetector = new PatternViewController(patternView);
        patternDetector.setDetectedListener(new SelfUnlockPatternListener(this));
        patternView.setOnPatternListener(patternDetector);
        patternView.setTactileFeedbackEnabled(true);
    }

    /**
     * Swaps the pattern view for the PIN pad and dots, links the two and sets a PIN length of 4
     * digits, with entries going to SelfUnlockPinCallback.
     */
    private void initPinLock() {
        patternView.setVisibility(View.GONE);
        pinLockView.setVisibility(View.VISIBLE);
        indicatorDots.setVisibility(View.VISIBLE);
        pinStorage = new PinStorage(this);
        SelfUnlockPinCallback selfUnlockPinCallback = new SelfUnlockPinCallback(this);
        pinLockView = findViewById(R.id.pinlockView);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(selfUnlockPinCallback);
        pinLockView.setPinLength(4);
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.ANIMATED_DOTS);
    }

    /**
     * Does nothing unless intruder_selfie_state is on; with chance_allowed set to 2, the first two
     * calls raise chanceCount to 1 and 2, and the third takes a selfie and resets it, so a photo
     * is taken on every (chance_allowed + 1)th call.
     */
    final void handleIntruderSelfie() {
        if (PrefsManager.getInstance().getBoolean("intruder_selfie_state")) {
            if (chanceCount == prefs.getInt("chance_allowed")) {
                chanceCount = 0;
                new IntruderSelfieCapture(getApplicationContext()).capture();
            } else {
                chanceCount++;
            }
        }
    }

    final void shakeLockView() {
        vibrateDevice();
        // Moves the PIN pad sideways by damped pixel offsets over 1000 ms and ends back at 0.
        ObjectAnimator.ofFloat(pinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000).start();
    }

    @Override
    public int getLayoutResId() {
        // Let the window extend outside the screen bounds
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        return R.layout.activity_gesture_self_unlock;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Relies on prefs, contextWrapper and the views set in restoreState. With fingerprint unlock on,
     * the fingerprint is set up; without it, the fingerprint icon is hidden.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        lockManager = new AppLockManager(this);
        Intent intent = getIntent();
        lockPackageName = intent.getStringExtra("lock_package_name");
        lockFrom = intent.getStringExtra("lock_from");
        // PIN input and pattern input are exclusive: only the chosen one gets listeners and
        // storage.
        if (isPinEnabled()) {
            if (prefs.getBoolean("is_number_image_available")) {
                resetThemeIfIncomplete(contextWrapper, prefs);
            }
            if (isRandomKeyboardEnabled()) {
                // The random keypad is enabled before initPinLock attaches the indicator dots and
                // the listener.
                pinLockView.enableRandomKeypad();
            }
            initPinLock();
        } else {
            initPatternDetector();
        }
        if (isFingerprintEnabled()) {
            initFingerprint();
        } else {
            fingerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        patternView = findViewById(R.id.unlock_lock_view);
        forgotPasswordButton = findViewById(R.id.btnforget_password);
        tipText = findViewById(R.id.lock_tip);
        unlockLayout = findViewById(R.id.unlock_layout);
        background = findViewById(R.id.background);
        topLayout = findViewById(R.id.top_layout);
        topLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        prefs = new PreferenceStore(getApplicationContext());
        fingerView = findViewById(R.id.fingerView);
        menuIcon = findViewById(R.id.menu_icon);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView = findViewById(R.id.pinlockView);
        MenuItem item = (MenuItem) findViewById(R.id.forget_password);
        // Clears the app-wide appLockEnabled flag as soon as this screen opens.
        LockApplication.appLockEnabled = false;

        forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
        // Throws if text_color is empty or not a parseable color string.
        tipText.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API levels below 21 the drawable is never loaded, and the field stays null.
            fingerprintDrawable = (AnimatedVectorDrawable) getDrawable(R.drawable.fingerprint_to_tick);
        }

        contextWrapper = new ContextWrapper(getApplicationContext());
        loadBackground(getApplicationContext(), contextWrapper, prefs, background);

        // The SKU ids come from preferences, with the defaults above used when a key is unset.
        oneMonthSku = prefs.getString("monthkey", oneMonthSku);
        threeMonthSku = prefs.getString("threemonthkey", threeMonthSku);
        sixMonthSku = prefs.getString("sixmonthkey", sixMonthSku);
        yearSku = prefs.getString("yearkey", yearSku);

        boolean isPrimium = PrefsManager.getInstance().getBoolean("primium_state");
        if (isPrimium) {

            // An empty string means no subscription SKU is stored, and the date check is skipped.
            final String subsUnit = prefs.getStringOrEmpty("inappskuunit");
            final Long purchaseTime = prefs.getLong("purchasetime");
            if (subsUnit != "") {
                if (subsUnit.equals(oneMonthSku)) {
                    subscriptionMonths = 1;
                } else if (subsUnit.equals(threeMonthSku)) {
                    subscriptionMonths = 3;
                } else if (subsUnit.equals(sixMonthSku)) {
                    subscriptionMonths = 6;
                } else if (subsUnit.equals(yearSku)) {
                    subscriptionMonths = 12;
                }

                Calendar c = Calendar.getInstance();
                try {
                    SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // Formatting today and parsing it back with dd/MM/yyyy removes the time of
                    // day, so the comparisons below work at day precision.
                    Date currentDate = format.parse(new SimpleDateFormat("dd/MM/yyyy").format(c.getTime()));
                    // The end date is the purchase time moved by subscriptionMonths, turned into a
                    // dd/MM/yyyy string and parsed back.
                    Date compareSubscriptionDate = format.parse(formatDateAfterMonths(purchaseTime, subscriptionMonths));
                    Log.e("dataaaaa", "" + currentDate + compareSubscriptionDate);
                    // Exactly one of three outcomes applies: before the end date, on it, or after
                    // it.
                    if (currentDate.before(compareSubscriptionDate)) {
                        // Before the end date, the banner appears only if the current time is
                        // after the second date from formatShiftedDate; otherwise restoreState
                        // returns here.
                        Date compareSubscriptionDueDate = format.parse(formatShiftedDate(purchaseTime, subscriptionMonths));
                        if (!c.getTime().after(compareSubscriptionDueDate)) {
                            return;
                        }
                        LinearLayout subscriptionDialog = (LinearLayout) findViewById(R.id.subscription_dialog);
                        subscriptionDialog.setVisibility(View.VISIBLE);
                        TextView warningText = (TextView) findViewById(R.id.warning_text);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                        warningText.startAnimation(animation);
                    } else if (currentDate.compareTo(compareSubscriptionDate) == 0) {
                        LinearLayout subscriptionDialog = (LinearLayout) findViewById(R.id.subscription_dialog);
                        subscriptionDialog.setVisibility(View.VISIBLE);
                        TextView warningText = (TextView) findViewById(R.id.warning_text);
                        warningText.setText(R.string.your_subsctription_ending_today);
                        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate);
                        warningText.startAnimation(animation);
                    } else if (currentDate.after(compareSubscriptionDate)) {
                        // Once the end date has passed, premium is switched off and no banner is
                        // shown.
                        PrefsManager.getInstance().putBoolean("primium_state", false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}

/*
 * Per-app variant of the lock screen: the PIN or pattern choice and the stored secret are looked
 * up for the single locked package through AppDatabaseHelper.isPinLock, PinManager and
 * PatternLockStore, each given lockPackageName. Setup runs in two steps. restoreState binds views,
 * reads product ids and checks any stored subscription against today's date, which shows a warning
 * banner or clears the premium flag. initData then reads the intent and wires the PIN or pattern
 * listener, the optional fingerprint and a FINISH_ACTION receiver. The shake, vibration and
 * intruder-photo helpers match GestureUnlockActivity's.
 */
package com.priritix.applock.activities.lock;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.billing.FingerprintAuthenticator;
import com.priritix.applock.activities.intruder.IntruderSelfieCapture;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.activities.main.SplashActivity;
import com.priritix.applock.activities.pinLock.IndicatorDots;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.utils.ActivityNavigator;
import com.priritix.applock.utils.DisplayUtils;
import com.priritix.applock.utils.PatternLockStore;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.widget.ActionPopupWindow;
import com.priritix.applock.widget.PatternViewController;
import com.priritix.applock.widget.LockPatternView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Same click-handler setup as GestureUnlockActivity, except that only appLockButton is registered,
 * and that happens in restoreState.
 */
public class GestureUnlockAppWiseActivity
        extends BaseActivity implements View.OnClickListener {

    /**
     * Null unless fingerprint unlock is enabled, as only initFingerprint assigns it.
     */
    FingerprintAuthenticator fingerprintAuthenticator;
    /**
     * Same string as GestureUnlockActivity.FINISH_ACTION, so one broadcast with it closes
     * whichever of the two screens is registered.
     */
    public static final String FINISH_ACTION = "finish_unlock_this_app";

    private ApplicationInfo appInfo;
    private Drawable appIcon;
    private String appLabel;
    private PackageManager packageManager;


    /**
     * One reset runnable per activity, bound to this instance through AppWiseResetRunnable. It is
     * package-visible so same-package classes can post or remove this same object.
     */
    @NonNull
    Runnable clearPatternRunnable = new AppWiseResetRunnable(this);

    LockPatternView patternView;
    String lockPackageName;
    String lockFrom;
    ImageView fingerView;
    TextView unlockFailTip;

    IndicatorDots indicatorDots;
    PinLockView pinLockView;
    /**
     * Built in setupPinLock for lockPackageName; stays null in pattern mode.
     */
    com.priritix.applock.utils.PinManager pinLockStore;

    private PreferenceStore securePrefs;
    private PatternViewController patternListener;
    AppLockManager lockManager;
    private FinishReceiver finishReceiver;
    /**
     * Built in initPatternListener for lockPackageName; stays null in PIN mode.
     */
    PatternLockStore patternLockStore;

    TextView forgotPasswordButton;
    private LinearLayout topLayout;
    private RelativeLayout unlockLayout;
    private ImageView backgroundImage;
    private TextView unlockText;
    private ImageView unlockIcon;
    private ImageView appLockButton;
    private ContextWrapper contextWrapper;
    private ActionPopupWindow actionPopup;
    TextView failTextView;

    int failCount = 0;
    int retryCount = 0;

    AnimatedVectorDrawable fingerprintIcon;

    /**
     * Default product ids. restoreState replaces each with the monthkey, threemonthkey,
     * sixmonthkey or yearkey preference, falling back to these, and the premium check matches
     * inappskuunit against them.
     */
    public String monthSkuId =
            "full_applock_one_month";
    public String threeMonthSkuId =
            "full_applock_three_month";
    public String sixMonthSkuId =
            "full_applock_six_month";
    public String yearSkuId =
            "full_applock_year";

    /**
     * Calls to handleIntruderSelfie since the last capture, held only in memory for this instance.
     */
    private int chanceCount = 0;
    /**
     * Subscription length in months: 1, 3, 6 or 12, set from the matching product id. If
     * inappskuunit matches none of them, it keeps its previous value, which is 0 on a fresh
     * screen.
     */
    int activeMonths;


    @Override
    public int getLayoutResId() {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend under the status bar, which is why
        // restoreState pads topLayout by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        return R.layout.activity_gesture_unlock_app_wise;
    }

    /**
     * Left empty: the app lock button listener is set in restoreState and the forgot-password
     * listener in initData.
     */
    @Override
    protected void initViews() {

    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initData() {

        // A fresh helper made on each call, used only to ask whether lockPackageName is
        // PIN-locked.
        AppDatabaseHelper database = new AppDatabaseHelper(getApplicationContext());

        // lockFrom must be present, because onBackPressed calls equals on it. lockPackageName keys
        // the database lookup and both secret stores.
        lockPackageName = getIntent().getStringExtra("lock_package_name");
        lockFrom = getIntent().getStringExtra("lock_from");

        packageManager = getPackageManager();
        lockManager = new AppLockManager(this);

        actionPopup = new ActionPopupWindow(GestureUnlockAppWiseActivity.this, lockPackageName, true);
        // Depends on forgotPasswordButton having been bound in restoreState.
        forgotPasswordButton.setOnClickListener(new AppWiseForgotPasswordClickListener(this));
        loadAppInfo();

        // Unlike GestureUnlockActivity, the mode is chosen per package: PIN if the database marks
        // lockPackageName as PIN-locked, pattern otherwise.
        if (database.isPinLock(lockPackageName)) {

            // Reads securePrefs and contextWrapper, which restoreState created.
            if (securePrefs.getBoolean("is_number_image_available")) {
                BaseActivity.resetThemeIfIncomplete(contextWrapper, securePrefs);
            }

            if (isRandomKeyboardEnabled()) {
                pinLockView.enableRandomKeypad();
            }

            setupPinLock();
        } else {
            initPatternListener();

        }
        // Fingerprint is a single setting, not a per-app one; when it is off the icon is hidden.
        if (isFingerprintEnabled()) {
            initFingerprint();
        } else {
            fingerView.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroy. A FINISH_ACTION broadcast from this app
        // closes this screen; other apps can't send one, as the receiver is not exported (or, before
        // API 33, asks for this app's signature permission).
        finishReceiver = new GestureUnlockAppWiseActivity.FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(FINISH_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, intentFilter, getPackageName() + ".permission.FINISH_UNLOCK", null);
        }

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

        // Created first because the colors, product ids and subscription check below all read it.
        securePrefs = new PreferenceStore(getApplicationContext());

        forgotPasswordButton = findViewById(R.id.btnforget_password);
        patternView = findViewById(R.id.unlock_lock_view);
        unlockIcon = findViewById(R.id.unlock_icon);
        unlockText = findViewById(R.id.unlock_text);
        topLayout = findViewById(R.id.top_layout);
        appLockButton = findViewById(R.id.app_lock_btn);
        // Registered here with this activity as the handler, which is why initViews stays empty.
        appLockButton.setOnClickListener(this);
        topLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        unlockFailTip = findViewById(R.id.unlock_fail_tip);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView = findViewById(R.id.pinlockView);
        fingerView = findViewById(R.id.fingerView);
        unlockLayout = findViewById(R.id.unlock_layout);
        backgroundImage = findViewById(R.id.background);

        // The tick animation drawable is loaded only on API 21 and later; on older versions
        // fingerprintIcon stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fingerprintIcon = (AnimatedVectorDrawable) getDrawable(R.drawable.fingerprint_to_tick);
        }

        LockApplication.appLockEnabled = false;

        // contextWrapper must exist before loadBackground here, and before initData passes it to
        // resetThemeIfIncomplete.
        contextWrapper = new ContextWrapper(getApplicationContext());

        BaseActivity.loadBackground(getApplicationContext(), contextWrapper, securePrefs, backgroundImage);

        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so
        // text_color must hold a value such as #FFFFFF.
        unlockText.setTextColor(Color.parseColor(securePrefs.getStringOrEmpty("text_color")));
        unlockFailTip.setTextColor(Color.parseColor(securePrefs.getStringOrEmpty("text_color")));

        // Each id falls back to its hard-coded default. The ids must be read before the premium
        // check below compares against them.
        monthSkuId = securePrefs.getString("monthkey", monthSkuId);
        threeMonthSkuId = securePrefs.getString("threemonthkey", threeMonthSkuId);
        sixMonthSkuId = securePrefs.getString("sixmonthkey", sixMonthSkuId);
        yearSkuId = securePrefs.getString("yearkey", yearSkuId);

        // Warns when the subscription is close to its end, or ends premium once it has expired
        boolean premiumValue = PrefsManager.getInstance().getBoolean("primium_state");
        // Nothing below runs unless primium_state is set and a product unit is stored.
        if (premiumValue) {
            TextView errorTitle;
            Animation animation;
            String subscriptionType = securePrefs.getStringOrEmpty("inappskuunit");
            Long purchasingTime = securePrefs.getLong("purchasetime");
            if (subscriptionType != "") {
                // Maps the product id to its length in months. The checks run in order and the
                // first equal id wins.
                if (subscriptionType.equals(monthSkuId)) {
                    activeMonths = 1;
                } else if (subscriptionType.equals(threeMonthSkuId)) {
                    activeMonths = 3;
                } else if (subscriptionType.equals(sixMonthSkuId)) {
                    activeMonths = 6;
                } else if (subscriptionType.equals(yearSkuId)) {
                    activeMonths = 12;
                }

                Calendar calender = Calendar.getInstance();
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    // Formatting today and parsing it back keeps only the day, month and year.
                    // currentDate is therefore midnight and can compare equal to an end date on
                    // the same day.
                    Date currentDate = formatter.parse(new SimpleDateFormat("dd/MM/yyyy").format(calender.getTime()));
                    // The end date comes as a dd/MM/yyyy string from formatDateAfterMonths, given
                    // the purchase time and activeMonths, and is parsed with the same pattern.
                    Date subEndDate = formatter.parse(BaseActivity.formatDateAfterMonths(purchasingTime, activeMonths));
                    Log.e("dataaaaa", "" + currentDate + subEndDate);
                    // Example with end day D: any day before D goes to the warning check, D itself
                    // shows the ending-today text, and any later day clears primium_state.
                    if (currentDate.before(subEndDate)) {
                        Date warnDate = formatter.parse(BaseActivity.formatShiftedDate(purchasingTime, activeMonths));
                        // Compared with the full current time, not the day-only currentDate. Once
                        // past the date from formatShiftedDate, the banner shows the layout's own
                        // warning text with an animated title.
                        if (calender.getTime().after(warnDate)) {
                            LinearLayout layout = findViewById(R.id.subscription_dialog);
                            layout.setVisibility(View.VISIBLE);
                            errorTitle = findViewById(R.id.warning_text);
                            animation = AnimationUtils.loadAnimation(
                                    getApplicationContext(), R.anim.translate);
                            errorTitle.startAnimation(animation);
                        }
                    } else if (currentDate.compareTo(subEndDate) == 0) {
                        LinearLayout layout = findViewById(R.id.subscription_dialog);
                        layout.setVisibility(View.VISIBLE);
                        errorTitle = findViewById(R.id.warning_text);
                        // On the last day the layout's warning is replaced with the ending-today
                        // message.
                        errorTitle.setText(R.string.your_subsctription_ending_today);
                        animation = AnimationUtils.loadAnimation(
                                getApplicationContext(), R.anim.translate);
                        errorTitle.startAnimation(animation);
                    } else if (currentDate.after(subEndDate)) {
                        // Only the flag is cleared; the stored product unit and purchase time stay
                        // as they are.
                        PrefsManager.getInstance().putBoolean("primium_state", false);
                    }
                } catch (Exception e) {
                    // A parse error or any other exception is printed and skips the remaining
                    // steps, leaving premium unchanged.
                    e.printStackTrace();
                }

            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initFingerprint() {
        getIntent().getStringExtra("app");
        fingerprintAuthenticator = new FingerprintAuthenticator();
        // The order is connect, then initialize with the application context, then the listener.
        // AppWiseUnlockResultListener gets this activity to act on the outcome.
        fingerprintAuthenticator.connect();
        fingerprintAuthenticator.initialize(getApplicationContext());
        fingerprintAuthenticator.setResultListener(new AppWiseUnlockResultListener(this));
    }


    @Override
    public void onBackPressed() {

        // Three outcomes: lock_from_finish goes to the home screen, lock_from_lock_main_activity
        // just closes this screen, and any other value opens MainActivity without finishing this
        // one.
        if (lockFrom.equals("lock_from_finish")) {

            ActivityNavigator.goHome(this);

        } else if (lockFrom.equals("lock_from_lock_main_activity")) {
            finish();

        } else {
            startActivity(new Intent(this, MainActivity.class));
        }

    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.app_lock_btn) {
            // Opens SplashActivity and closes this screen, so going back from there does not
            // return here.
            startActivity(new Intent(getApplicationContext(), SplashActivity.class));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so initData must have reached that point.
        unregisterReceiver(finishReceiver);
    }

    private class FinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, @NonNull Intent intent) {
            // The filter holds only FINISH_ACTION, so every broadcast it lets in passes this
            // check.
            if (intent.getAction().equals(FINISH_ACTION)) {
                finish();
            }
        }
    }


    final void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate_on is read again on every call. Both branches vibrate for 500 ms; API 26 and
        // later use a one-shot VibrationEffect at the default strength.
        if (new PreferenceStore(getApplicationContext()).getBoolean("vibrate_on")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
    }


    private void loadAppInfo() {
        try {
            // GET_UNINSTALLED_PACKAGES also matches apps that were removed but whose data was
            // kept. If the package is not found, the exception is printed and the icon, label and
            // tip keep their layout values.
            appInfo = packageManager.getApplicationInfo(lockPackageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (appInfo != null) {
                appIcon = packageManager.getApplicationIcon(appInfo);
                appLabel = packageManager.getApplicationLabel(appInfo).toString();
                unlockIcon.setImageDrawable(appIcon);
                unlockText.setText(appLabel);
                unlockFailTip.setText(getString(R.string.password_gestrue_tips));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void initPatternListener() {
        // ARGB int: white with alpha 0x80 (128 of 255), so the line is about half opaque.
        patternView.setLineColorRight(0x80FFFFFF);
        Log.e("Lockfilename", lockPackageName);
        // Pattern store keyed by lockPackageName. AppWiseUnlockPatternListener is given this
        // activity and receives each finished pattern through PatternViewController.
        patternLockStore = new PatternLockStore(this, lockPackageName);
        patternListener = new PatternViewController(patternView);
        patternListener.setDetectedListener(new AppWiseUnlockPatternListener(this));
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);
    }


    @SuppressLint("SetTextI18n")
    private void setupPinLock() {
        // Swaps the pattern view out for the PIN pad and its indicator dots.
        patternView.setVisibility(View.GONE);
        pinLockView.setVisibility(View.VISIBLE);
        indicatorDots.setVisibility(View.VISIBLE);

        // PIN store keyed by lockPackageName, where GestureUnlockActivity uses a single
        // PinStorage.
        pinLockStore = new com.priritix.applock.utils.PinManager(this, lockPackageName);
        unlockFailTip.setText(R.string.enter_pin);
        AppWiseUnlockPinCallback pinCallback = new AppWiseUnlockPinCallback(this);

        // These lookups return the same views restoreState already bound, since the ids are the
        // same.
        pinLockView = findViewById(R.id.pinlockView);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinCallback);
        pinLockView.setPinLength(4);
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.ANIMATED_DOTS);


    }

    // Takes an intruder selfie once the allowed number of failed attempts is reached
    final void handleIntruderSelfie() {
        if (PrefsManager.getInstance().getBoolean("intruder_selfie_state")) {
            // Example with chance_allowed 3: calls one to three raise chanceCount to 1, 2 and 3,
            // and the fourth finds 3 == 3, resets to 0 and takes the photo. With chance_allowed 0
            // every call takes a photo. While intruder_selfie_state is off the counter does not
            // move.
            if (chanceCount == securePrefs.getInt("chance_allowed")) {
                chanceCount = 0;
                new IntruderSelfieCapture(getApplicationContext()).capture();
            } else {
                chanceCount++;
            }

        }
    }

    final void shakeLockView() {
        vibrate();
        // Keyframes in pixels swing the PIN pad sideways with shrinking amplitude (25, 15, 6) over
        // one second. They end at 0, so the pad returns to rest.
        ObjectAnimator
                .ofFloat(pinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .setDuration(1000)
                .start();
    }
}

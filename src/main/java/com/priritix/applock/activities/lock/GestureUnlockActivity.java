/*
 * Lock screen shown over a locked app: it shows that app's icon and name, then asks for either a
 * 4-digit PIN or a drawn pattern, with fingerprint as an optional extra. initData relies on
 * restoreState having already bound the views and securePrefs. initData then reads the launching
 * intent, picks PIN or pattern mode, wires the matching listener classes and registers a receiver
 * that closes the screen on FINISH_ACTION. Package-visible helpers shake the PIN pad with a
 * vibration and count calls toward an intruder photo. The back button and the lock button decide
 * where the user goes next.
 */
package com.priritix.applock.activities.lock;

import android.animation.ObjectAnimator;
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
import android.view.View;
import android.view.WindowManager;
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
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.db.AppLockManager;
import com.priritix.applock.utils.ActivityNavigator;
import com.priritix.applock.utils.DisplayUtils;
import com.priritix.applock.utils.PinStorage;
import com.priritix.applock.utils.PatternStorage;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.widget.ActionPopupWindow;
import com.priritix.applock.widget.PatternViewController;
import com.priritix.applock.widget.LockPatternView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements View.OnClickListener so menuIcon and appLockButton can share the activity itself as
 * their click handler.
 */
public class GestureUnlockActivity
        extends BaseActivity implements View.OnClickListener {

    /**
     * Created only when fingerprint unlock is enabled; stays null otherwise, as only
     * initFingerprint assigns it.
     */
    FingerprintAuthenticator fingerprintAuthenticator;
    /**
     * Broadcast action that closes this screen. GestureUnlockAppWiseActivity uses the same string,
     * so one broadcast reaches both screens when both are registered.
     */
    public static final String FINISH_ACTION = "finish_unlock_this_app";

    private ApplicationInfo appInfo;
    private Drawable appIcon;
    private String appLabel;
    private PackageManager packageManager;


    /**
     * Calls to handleIntruderSelfie since the last capture. It is held only in memory, so it
     * restarts at 0 for each new instance of this screen.
     */
    private int chanceCount = 0;
    /**
     * One reset runnable per activity, bound to this instance through ResetPatternRunnable. It is
     * package-visible so same-package classes can post or remove this same object.
     */
    @NonNull
    Runnable clearPatternRunnable = new ResetPatternRunnable(this);

    LockPatternView patternView;
    String lockPackageName;
    String lockFrom;
    ImageView fingerView;
    TextView unlockFailTip;

    IndicatorDots indicatorDots;
    PinLockView pinLockView;
    PinStorage pinStorage;
    AnimatedVectorDrawable fingerprintIcon;

    private PreferenceStore securePrefs;
    private PatternViewController patternListener;
    AppLockManager lockManager;
    private FinishReceiver finishReceiver;
    PatternStorage patternStorage;

    TextView forgotPasswordButton;
    private LinearLayout topLayout;
    private ImageView menuIcon;
    private ImageView appLockButton;
    private RelativeLayout unlockLayout;
    private ImageView backgroundImage;
    private TextView unlockText;
    private CircleImageView unlockIcon;
    private ContextWrapper contextWrapper;
    private ActionPopupWindow actionPopup;
    RelativeLayout adContainer;


    String logTag = "GestureUnlockActivity";
    int retryCount = 0;
    int failCount = 0;


    @Override
    public int getLayoutResId() {
        // FLAG_LAYOUT_NO_LIMITS lets the window extend under the status bar, which is why
        // restoreState pads topLayout by the status bar height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        return R.layout.activity_gesture_unlock;
    }

    @Override
    protected void initViews() {
        menuIcon.setOnClickListener(this);
        appLockButton.setOnClickListener(this);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Override
    protected void initData() {
        // Both values come from the launching intent. lockFrom must be present, because
        // onBackPressed calls equals on it; lockPackageName picks which app's icon and label are
        // shown.
        lockPackageName = getIntent().getStringExtra("lock_package_name");
        lockFrom = getIntent().getStringExtra("lock_from");

        packageManager = getPackageManager();
        lockManager = new AppLockManager(this);


        actionPopup = new ActionPopupWindow(GestureUnlockActivity.this, lockPackageName, true);

        // Runs before setupPinLock, so the enter_pin tip written there replaces the gesture tip
        // set here, not the other way round.
        loadAppInfo();

        // Only one input mode is wired: PIN mode hides the pattern view and sets up the keypad,
        // while pattern mode only attaches its listener.
        if (isPinEnabled()) {

            // contextWrapper and securePrefs come from restoreState, so that method must have run
            // before this one.
            if (securePrefs.getBoolean("is_number_image_available")) {
                BaseActivity.resetThemeIfIncomplete(contextWrapper, securePrefs);
            }

            // The random keypad is switched on before setupPinLock, which works on the same
            // pinLockView object found again by id.
            if (isRandomKeyboardEnabled()) {
                pinLockView.enableRandomKeypad();
            }

            setupPinLock();
        } else {
            initPatternListener();

        }
        // Without fingerprint unlock the icon is hidden and fingerprintAuthenticator stays null.
        if (isFingerprintEnabled()) {
            initFingerprint();
        } else {
            fingerView.setVisibility(View.GONE);
        }
        // Registered here and unregistered in onDestroy. A FINISH_ACTION broadcast from this app
        // closes this screen; other apps can't send one, as the receiver is not exported (or, before
        // API 33, asks for this app's signature permission).
        finishReceiver = new GestureUnlockActivity.FinishReceiver();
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

        // Created first because the background, text colors and ad choice below all read from it.
        securePrefs = new PreferenceStore(getApplicationContext());

        forgotPasswordButton = findViewById(R.id.btnforget_password);
        menuIcon = findViewById(R.id.menu_icon);
        appLockButton = findViewById(R.id.app_lock_btn);
        adContainer = findViewById(R.id.banner_ad);
        patternView = findViewById(R.id.unlock_lock_view);
        topLayout = findViewById(R.id.top_layout);
        unlockIcon = findViewById(R.id.unlock_icon);
        unlockText = findViewById(R.id.unlock_text);
        unlockFailTip = findViewById(R.id.unlock_fail_tip);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView = findViewById(R.id.pinlockView);
        fingerView = findViewById(R.id.fingerView);
        unlockLayout = findViewById(R.id.unlock_layout);
        backgroundImage = findViewById(R.id.background);

        // Pads the top by the status bar height because getLayoutResId let the window draw under
        // the status bar.
        topLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The tick animation drawable is loaded only on API 21 and later; on older versions
            // fingerprintIcon stays null.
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
        forgotPasswordButton.setOnClickListener(new UnlockForgotPasswordClickListener(this));
        loadAds();

    }

    private void loadAds() {

        // google_ads wins when both flags are set. With neither set, no banner is requested and
        // adContainer stays as inflated.
        if (securePrefs.getBoolean("google_ads")) {
            AdMobHelper.loadBanner(getApplicationContext(), adContainer, 0, new AdMobLoadListener(this));

        } else if (securePrefs.getBoolean("facebook_ads")) {
            FacebookAdHelper.loadBanner(getApplicationContext(), adContainer, 0, new AdLoadListener(this));

        }
    }


    @Override
    public void onBackPressed() {

        // Three outcomes: lock_from_finish sends the user to the home screen,
        // lock_from_lock_main_activity just closes this screen, and any other value opens
        // MainActivity without finishing this one.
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


    final void vibrateDevice() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // vibrate_on is read again on every call, so a changed setting takes effect without
        // recreating the screen. Both branches vibrate for 500 ms; API 26 and later use a one-shot
        // VibrationEffect at the default strength.
        if (new PreferenceStore(getApplicationContext()).getBoolean("vibrate_on")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initFingerprint() {
        getIntent().getStringExtra("app");
        fingerprintAuthenticator = new FingerprintAuthenticator();
        // The order is connect, then initialize with the application context, then the listener.
        // UnlockResultListener gets this activity to act on the outcome.
        fingerprintAuthenticator.connect();
        fingerprintAuthenticator.initialize(getApplicationContext());
        fingerprintAuthenticator.setResultListener(new UnlockResultListener(this));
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
                packageManager.getApplicationIcon(appInfo);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void initPatternListener() {
        // ARGB int: white with alpha 0x80 (128 of 255), so the line is about half opaque.
        patternView.setLineColorRight(0x80FFFFFF);
        patternStorage = new PatternStorage(this);
        // PatternViewController becomes the view's pattern listener and hands each finished
        // pattern to UnlockPatternListener, which is given this activity.
        patternListener = new PatternViewController(patternView);
        patternListener.setDetectedListener(new UnlockPatternListener(this));
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);

    }


    private void setupPinLock() {
        // Swaps the pattern view out for the PIN pad and its indicator dots.
        patternView.setVisibility(View.GONE);

        pinLockView.setVisibility(View.VISIBLE);
        indicatorDots.setVisibility(View.VISIBLE);
        pinStorage = new PinStorage(this);


        unlockFailTip.setText(R.string.enter_pin);
        UnlockPinCallback pinCallback = new UnlockPinCallback(this);

        // These lookups return the same views restoreState already bound, since the ids are the
        // same.
        pinLockView = findViewById(R.id.pinlockView);
        indicatorDots = findViewById(R.id.indicator_dots);
        // UnlockPinCallback gets this activity and becomes the keypad's listener; the PIN length
        // is fixed at 4 digits.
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
        vibrateDevice();
        // Keyframes in pixels swing the PIN pad sideways with shrinking amplitude (25, 15, 6) over
        // one second. They end at 0, so the pad comes back to its resting place.
        ObjectAnimator
                .ofFloat(pinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .setDuration(1000)
                .start();
    }
}

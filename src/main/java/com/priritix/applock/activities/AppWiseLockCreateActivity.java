/*
 * Lets the user create a lock for the one app named by the "package" extra, either as a 4-digit
 * PIN or as a pattern, according to the "lock_type" extra. In pattern mode a PatternPresenterImpl
 * calls back through the LockPatternScreen methods here: showPattern keeps the drawn cells and
 * showConfirmed saves them with PatternLockStore. In PIN mode handlePinEntry asks for the PIN
 * twice and saves it with PinManager when both entries match. Both paths end in finishSetup, which
 * records the lock type in AppDatabaseHelper, turns app locking on, starts LockService and closes
 * the screen. restoreState must find the views before initViews and initData use them.
 */
package com.priritix.applock.activities;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.pinLock.IndicatorDots;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.model.LockStage;
import com.priritix.applock.contract.LockPatternContract;
import com.priritix.applock.presenter.PatternPresenterImpl;
import com.priritix.applock.services.LockService;
import com.priritix.applock.services.ServiceLauncher;
import com.priritix.applock.utils.DisplayUtils;
import com.priritix.applock.utils.PatternLockStore;
import com.priritix.applock.utils.PinManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

public class AppWiseLockCreateActivity extends BaseActivity implements View.OnClickListener,
        LockPatternContract.LockPatternScreen {

    /**
     * Package of the app being locked; it keys the PinManager or PatternLockStore entry and the
     * lock-type row written in finishSetup.
     */
    String packageName;
    /**
     * Last pattern passed to showPattern. It stays null until then, and showConfirmed needs it to
     * be set.
     */
    @Nullable
    List<LockPatternView.PatternCell> patternCells = null;
    /**
     * Posted on the pattern view 500 ms after a short or wrong pattern; it is removed before each
     * post, so only one reset is pending at a time.
     */
    @NonNull
    private final Runnable resetRunnable = new AppWiseLockCreateRunnable(this);
    /**
     * Empty while waiting for the first PIN entry; otherwise holds that entry until the second
     * entry is compared with it.
     */
    private String firstPin = "";
    LockStage stage = LockStage.Introduction;
    /**
     * Taken from the "fromforgetpassword" extra in restoreState; when true, finishSetup also sets
     * LockApplication.appLockEnabled to false.
     */
    private boolean fromForgetPassword = false;

    @Override
    public int getLayoutResId() {
        // Lets the window extend under the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        return R.layout.activity_app_wise_lock_create;
    }

    @Override
    protected void initViews() {
        // The buttons are assigned in restoreState, so that method must already have run or these
        // calls throw NullPointerException.
        this.resetButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        PreferenceStore preferenceStore = new PreferenceStore(getApplicationContext());
        this.contextWrapper = new ContextWrapper(getApplicationContext());
        this.packageName = getIntent().getStringExtra("package");
        this.pinStore = new PinManager(getApplicationContext(), packageName);
        this.presenter = new PatternPresenterImpl(this, this);
        // The "lock_type" extra must be present; "pin" picks the PIN lock and any other value
        // picks the pattern lock.
        if(getIntent().getStringExtra("lock_type").equals("pin")){
            this.lockType = "pin";
            if(preferenceStore.getBoolean("is_number_image_available")){
                resetThemeIfIncomplete(contextWrapper, preferenceStore);
            }
            setupPinLock();
        } else{
            this.lockType = "pattern";
            setupPatternLock();
        }
        BaseActivity.loadBackground(getApplicationContext(), this.contextWrapper, preferenceStore, this.background);
        // The "text_color" preference must hold a string that Color.parseColor accepts, or it
        // throws IllegalArgumentException.
        this.resetButton.setTextColor(Color.parseColor(preferenceStore.getStringOrEmpty("text_color")));
        this.lockTip.setTextColor(Color.parseColor(preferenceStore.getStringOrEmpty("text_color")));
    }

    /**
     * Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0 when it
     * is not found, and the height then stays 0.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        if(getIntent().getBooleanExtra("fromforgetpassword", false)){
            fromForgetPassword =true;
        }
        lockPatternView = findViewById(R.id.lock_pattern_view);
        topLayout = findViewById(R.id.top_layout);
        backButton = findViewById(R.id.back_btn);
        // The window is laid out under the status bar (FLAG_LAYOUT_NO_LIMITS), so the top bar is
        // padded down by the status bar height.
        topLayout.setPadding(0, DisplayUtils.getStatusBarHeight(AppWiseLockCreateActivity.this), 0, 0);
        this.lockTip = findViewById(R.id.lock_tip);
        this.pinLockView = findViewById(R.id.pinlockView);
        this.indicatorDots = findViewById(R.id.indicator_dots);

        this.resetButton = findViewById(R.id.btn_reset);
        this.background = findViewById(R.id.background);

    }

    @Override
    public void updateStage(LockStage stage) {
        this.stage = stage;
    }

    @Override
    public void showMessage(String message, boolean clear) {
        this.lockTip.setText(message);
    }

    /**
     * The animate flag works as an input switch: true lets the user draw, false freezes the view,
     * and the display mode is set in either case.
     */
    @Override
    public void setPatternDisplay(boolean animate, LockPatternView.DisplayMode display) {
        if (animate) {
            lockPatternView.enableInput();
        } else {
            lockPatternView.disableInput();
        }
        lockPatternView.setDisplayMode(display);
    }

    @Override
    public void showPattern(List<LockPatternView.PatternCell> pattern) {
        // Only the reference is kept; showConfirmed later maps and saves these cells.
        this.patternCells = pattern;
    }

    @Override
    public void showContinue() {

    }

    @Override
    public void showHeader(int headerId) {
        lockTip.setText(headerId);
    }

    @Override
    public void showConfirmed() {
        // Runs in pattern mode only: patternCells must have been set by showPattern, and
        // patternLockStore by setupPatternLock.
        String commpletePattern = "";
        // Map each cell of the 3x3 grid to its keypad digit
        for(int i=0; i < patternCells.size(); i++) {
            // The key is the row followed by the column, so digit = 3 × column + row + 1. For
            // example, cell (row 2, column 1) gives "21" → 6, and the diagonal (0,0),(1,1),(2,2)
            // builds "159".
            switch (String.valueOf(patternCells.get(i).getRow()) + String.valueOf(patternCells.get(i).getColumn())) {
                case "00":
                    commpletePattern += "1";
                    break;
                case "01":
                    commpletePattern += "4";
                    break;
                case "02":
                    commpletePattern += "7";
                    break;
                case "10":
                    commpletePattern += "2";
                    break;
                case "11":
                    commpletePattern += "5";
                    break;
                case "12":
                    commpletePattern += "8";
                    break;
                case "20":
                    commpletePattern += "3";
                    break;
                case "21":
                    commpletePattern += "6";
                    break;
                case "22":
                    commpletePattern += "9";
                    break;
            }
        }
        // The digit string is the secret, so it is not logged; the raw cells are what get saved.
        Log.e("finalpattern", "pattern set");
        patternLockStore.savePattern(patternCells);
        showNeedToConfirm();
        finishSetup();
    }

    @Override
    public void showIntro() {
        showNeedToConfirm();
    }

    @Override
    public void showNeedToConfirm() {
        this.lockPatternView.clearPattern();
    }

    @Override
    public void showTooShort() {
        // Marks the pattern wrong; removing any pending reset first means repeated failures
        // restart the 500 ms delay instead of stacking resets.
        this.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        this.lockPatternView.removeCallbacks(this.resetRunnable);
        this.lockPatternView.postDelayed(this.resetRunnable, 500);
    }

    @Override
    public void showConfirmWrong() {
        this.lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        this.lockPatternView.removeCallbacks(this.resetRunnable);
        this.lockPatternView.postDelayed(this.resetRunnable, 500);
    }

    @Override
    public void showHelp() {

    }

    /**
     * Shared end of both lock paths: the database result is only logged, app_lock_state is set to
     * true, LockService is started, and is_lock is cleared before the activity finishes.
     */
    private void finishSetup() {
        Log.e("DataInsert",String.valueOf(new AppDatabaseHelper(this.getApplicationContext()).saveLockType(this.packageName, this.lockType)));
        PrefsManager.getInstance().putBoolean("app_lock_state", true);
        ServiceLauncher.getInstance().with(this).startService(LockService.class);
        PrefsManager.getInstance().putBoolean("is_lock", false);
        if (fromForgetPassword) {
            LockApplication.appLockEnabled = false;
        }
        finish();
    }

    /**
     * Reached from the reset button; moves the presenter back to the Introduction stage and
     * restores the intro header, leaving firstPin unchanged.
     */
    private void resetToIntro() {
        this.presenter.setStage(LockStage.Introduction);
        this.lockTip.setText(getString(R.string.lock_recording_intro_header));
    }

    @Override
    public void onClick(@NonNull View v) {
        switch (v.getId()) {
            case R.id.btn_reset:
                resetToIntro();
                break;
            case R.id.back_btn:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.onDestroy();
    }

    private void setPinTitle() {
        this.lockTip.setText(getString(R.string.pinlock_settitle));
    }


    private PinLockView pinLockView;
    private IndicatorDots indicatorDots;
    private PinManager pinStore;
    private TextView lockTip;
    RelativeLayout topLayout;
    LinearLayout backButton;
    private TextView resetButton;
    private ImageView background;
    private RelativeLayout pinContainer;
    private ContextWrapper contextWrapper;
    LockPatternView lockPatternView;
    String lockType;
    PatternPresenterImpl presenter;
    /**
     * Created only in pattern mode, so it stays null for PIN locks.
     */
    private PatternLockStore patternLockStore;

    /**
     * The PatternViewController is installed as the view's OnPatternListener, and an
     * AppWiseLockPatternListener built on this activity is set as its detected listener.
     */
    private void setupPatternLock() {
        this.patternLockStore = new PatternLockStore(this, this.packageName);
        PatternViewController patternViewController = new PatternViewController(this.lockPatternView);
        patternViewController.setDetectedListener(new AppWiseLockPatternListener(this));
        this.lockPatternView.setOnPatternListener(patternViewController);
        this.lockPatternView.setTactileFeedbackEnabled(true);
    }

    private void setupPinLock() {
        this.lockPatternView.setVisibility(View.GONE);
        this.pinLockView.setVisibility(View.VISIBLE);
        this.indicatorDots.setVisibility(View.VISIBLE);
        setPinTitle();
        AppWiseLockPinListener appWiseLockPinListener = new AppWiseLockPinListener(this);
        this.pinLockView = findViewById(R.id.pinlockView);
        this.indicatorDots = findViewById(R.id.indicator_dots);
        this.pinLockView.attachIndicatorDots(this.indicatorDots);
        this.pinLockView.setPinLockListener(appWiseLockPinListener);
        this.pinLockView.setPinLength(4);
        this.indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.ANIMATED_DOTS);
    }

    /**
     * Vibrates for 500 ms only when the "vibrate_on" preference is true, using VibrationEffect on
     * API 26+ and the older vibrate(long) below it; the shake runs either way.
     */
    private void vibrateAndShake() {
        Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);
        if (new PreferenceStore(getApplicationContext()).getBoolean("vibrate_on")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        // Offsets are in pixels along X, damping from ±25 to ±15 to ±6 and ending at 0 over 1000
        // ms, so the pad returns to where it started.
        ObjectAnimator.ofFloat(this.pinLockView, "translationX", 0, 25, -25, 25, -25,15, -15, 6, -6, 0).setDuration(1000).start();
    }

    /**
     * Two-step entry. With firstPin empty, "1234" is stored and the second prompt is shown. A
     * second "1234" saves the PIN and ends with RESULT_OK. A second "1243" shakes the pad, shows
     * the retry text and empties firstPin, so the user starts over.
     */
    void handlePinEntry(String pin) {
        if (this.firstPin.equals("")) {
            this.firstPin = pin;
            this.lockTip.setText(getString(R.string.pinlock_secondPin));
            this.pinLockView.resetPin();
        } else if (pin.equals(this.firstPin)) {
            Log.e("pin_set", "pin set");
            this.savePin(pin);
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            this.vibrateAndShake();
            this.lockTip.setText(getString(R.string.pinlock_tryagain));
            this.pinLockView.resetPin();
            this.firstPin = "";
        }
    }

    /**
     * Persists the PIN for packageName, then runs finishSetup, which finishes the activity.
     */
    private void savePin(String pin) {
        this.pinStore.savePin(pin);
        finishSetup();
    }
}

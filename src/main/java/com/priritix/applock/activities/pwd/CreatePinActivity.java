/*
 * Screen for choosing a new four-digit PIN, which must be typed twice. The keypad reports each
 * complete entry through CreatePinListener to handlePinEntry, which keeps the first entry in
 * firstPin until a second one arrives. A matching second entry is stored through PinStorage, the
 * shared pin_enable flag is set and the screen closes with RESULT_OK, while a mismatch shakes the
 * keypad and starts over. The back button closes the screen through CancelClickListener without
 * storing anything.
 */
package com.priritix.applock.activities.pwd;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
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

import androidx.appcompat.app.AppCompatActivity;

import com.priritix.applock.R;
import com.priritix.applock.activities.pinLock.IndicatorDots;
import com.priritix.applock.activities.pinLock.PinLockListener;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.PinStorage;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;

public class CreatePinActivity extends AppCompatActivity {


    private static final String PIN_KEY = "pin";
    private static final String PIN_DATA_KEY = "pindata";
    private static final String PACKAGE_PREFIX = " com.priritix.applock";

    ImageView backgroundView;
    IndicatorDots indicatorDots;
    PinLockView pinLockView;
    private LinearLayout backButton;
    private PinStorage pinStorage;
    private TextView lockTipView;
    private TextView titleView;
    /**
     * Empty means the next entry is the first of the pair; otherwise it holds that first entry for
     * comparison.
     */
    private String firstPin = "";
    private TextView attemptsView;
    private PreferenceStore prefs;
    private RelativeLayout topLayout;

    private void resetTitle() {
        attemptsView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.pinlock_settitle));
    }

    private void finishWithPinEnabled() {
        PrefsManager.getInstance().setBoolean("pin_enable", true);
        finish();
    }

    /**
     * Vibration runs for 500 ms, and only when the vibrate_on preference is set; API 26 and later
     * need a VibrationEffect, while older releases take the duration directly. The shake runs
     * either way: over one second the keypad swings 25, 15 and then 6 pixels to each side and ends
     * at offset 0, back in place.
     */
    private void vibrateAndShake() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (new PreferenceStore(getApplicationContext()).getBoolean("vibrate_on")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }

        ObjectAnimator.ofFloat(pinLockView, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0).setDuration(1000).start();
    }


    /**
     * Example: entering 1234 stores it and asks for the PIN again. Entering 1234 a second time
     * saves it and closes the screen. Entering 1243 instead shakes the keypad, shows the try-again
     * title and clears firstPin, so the next entry counts as a new first PIN.
     */
    void handlePinEntry(String pin) {
        if (firstPin.equals("")) {
            firstPin = pin;
            titleView.setText(getString(R.string.pinlock_secondPin));
            // Clears the keypad so the confirmation starts from no digits.
            pinLockView.resetPin();
        } else {
            if (pin.equals(firstPin)) {

                // The result has to be set before savePin() finishes the activity
                setResult(RESULT_OK);
                savePin(pin);
                finish();
            } else {
                vibrateAndShake();

                titleView.setText(getString(R.string.pinlock_tryagain));
                pinLockView.resetPin();
                firstPin = "";
            }

        }
    }

    /**
     * The PIN is stored before pin_enable is set and the activity finishes, so the flag is only
     * raised once a PIN exists.
     */
    private void savePin(String pin) {
        pinStorage.storePin(pin);
        finishWithPinEnabled();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window extend behind the status bar; the top layout is padded by the status bar
        // height further down so content stays below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_create_pin);


        prefs = new PreferenceStore(getApplicationContext());


        attemptsView = findViewById(R.id.attempts);
        lockTipView = findViewById(R.id.lock_tip);
        backgroundView = findViewById(R.id.background);
        topLayout = findViewById(R.id.top_layout);

        backButton = findViewById(R.id.back_btn);
        titleView = findViewById(R.id.title);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView = findViewById(R.id.pinlockView);

        pinStorage = new PinStorage(this);

        resetTitle();

        PinLockListener pinLockListener = new CreatePinListener(this);

        pinLockView = findViewById(R.id.pinlockView);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);

        pinLockView.setPinLockListener(pinLockListener);

        pinLockView.setPinLength(4);

        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.ANIMATED_DOTS);
        topLayout.setPadding(0, com.priritix.applock.utils.DisplayUtils.getStatusBarHeight(this),0,0);

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // The theme is only checked for completeness when number images are flagged as available;
        // the background is loaded either way.
        if (prefs.getBoolean("is_number_image_available")) {
            BaseActivity.resetThemeIfIncomplete(cw, prefs);
        }

        BaseActivity.loadBackground(getApplicationContext(), cw, prefs, backgroundView);
        // All three text views take the same text_color preference so they match the loaded theme.
        lockTipView.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));
        titleView.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));
        attemptsView.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));

        backButton.setOnClickListener(new CancelClickListener(this));
    }



}

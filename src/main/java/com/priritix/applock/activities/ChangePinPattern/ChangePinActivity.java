/*
 * Runs a three-step PIN change on a PinLockView. The user first verifies the current PIN through
 * PinStorage, then enters a new PIN, then enters it again to confirm before it is stored.
 * ChangePinLockListener hands each completed entry to onPinEntered, and the oldPin and newPin
 * fields record which step the screen is on. Rejected entries shake the keypad and can also
 * vibrate. After a confirmed save the screen closes with RESULT_OK.
 */
package com.priritix.applock.activities.ChangePinPattern;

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

import androidx.appcompat.app.AppCompatActivity;

import com.priritix.applock.R;
import com.priritix.applock.activities.pinLock.IndicatorDots;
import com.priritix.applock.activities.pinLock.PinLockListener;
import com.priritix.applock.activities.pinLock.PinLockView;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.utils.DisplayUtils;
import com.priritix.applock.utils.PinStorage;
import com.priritix.applock.utils.PreferenceStore;

public class ChangePinActivity extends AppCompatActivity {
    private static final String PACKAGE_NAME = " com.priritix.applock";
    private static final String PIN_KEY = "pin";
    IndicatorDots indicatorDots;
    PinLockView pinLockView;
    private TextView attemptsView;
    private ImageView backgroundView;
    private LinearLayout backButton;
    private RelativeLayout topLayout;
    private TextView titleView;
    private PreferenceStore preferences;
    private PinStorage pinStorage;

    /**
     * First entry of the new PIN; empty means the next entry becomes this first entry.
     */
    private String newPin = "";
    /**
     * Set once the current PIN is accepted; while it is empty, every entry is checked against
     * PinStorage.
     */
    private String oldPin = "";

    private void showEnterOldPin() {
        attemptsView.setVisibility(View.GONE);
        titleView.setText(getString(R.string.enter_old_pin));
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Vibrates for 500 ms only when vibrate_on is set, using VibrationEffect on API 26 and up.
     * Then it slides the keypad left and right with shrinking offsets (25, 15, 6) over one second,
     * ending at 0 so the keypad returns to its resting place.
     */
    private void shakePinLock() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (new PreferenceStore(this.getApplicationContext()).getBoolean("vibrate_on")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        }
        ObjectAnimator.ofFloat(pinLockView, "translationX", new float[]{0, 25, -25, 25, -25, 15, -15, 6, -6, 0}).setDuration(1000).start();
    }

    /**
     * Example: if checkPin rejects 1111, the screen shakes and stays on step one. Once it accepts
     * 1234, the user enters 5678, which is held as newPin. Entering 5679 next does not match, so
     * newPin is cleared and the following entry starts the new PIN over, while the old PIN stays
     * verified.
     */
    void onPinEntered(String pin) {
        if (oldPin.equals("")) {
            if (pinStorage.checkPin(pin)) {
                oldPin = pin;
                titleView.setText(getString(R.string.pinlock_settitle));
                pinLockView.resetPin();
            } else {
                shakePinLock();
                titleView.setText(getString(R.string.pin_error_count));
                pinLockView.resetPin();
            }
            return;
        } else {
            if (newPin.equals("")) {
                newPin = pin;
                titleView.setText(getString(R.string.pinlock_secondPin));
                pinLockView.resetPin();
                return;
            }
            // Only a repeat equal to newPin saves; setResult comes before finish so the caller
            // receives RESULT_OK.
            if (pin.equals(newPin)) {
                Log.e("pin_set", "pin updated");
                setResult(RESULT_OK);
                savePin(pin);
                finish();
                return;
            }
        }
        // Reached only when the confirmation does not match; oldPin is kept, so the current PIN is
        // not asked for again.
        shakePinLock();
        titleView.setText(getString(R.string.pinlock_tryagain));
        pinLockView.resetPin();
        newPin = "";
    }

    private void savePin(String pin) {
        pinStorage.storePin(pin);
        closeActivity();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no layout limits, content can run under the status bar; topLayout gets the status
        // bar height as top padding below to make up for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        setContentView(R.layout.activity_change_pin);
        attemptsView = findViewById(R.id.attempts);
        backgroundView = findViewById(R.id.background);
        backButton = findViewById(R.id.back_btn);
        topLayout = findViewById(R.id.top_layout);
        titleView = findViewById(R.id.title);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView = findViewById(R.id.pinlockView);
        pinStorage = new PinStorage(this);
        showEnterOldPin();
        PinLockListener pinLockListener = new ChangePinLockListener(this);
        pinLockView = findViewById(R.id.pinlockView);
        indicatorDots = findViewById(R.id.indicator_dots);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(pinLockListener);
        // The listener fires onPinEntered only after 4 digits.
        pinLockView.setPinLength(4);
        topLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
        indicatorDots.setIndicatorType(IndicatorDots.IndicatorType.ANIMATED_DOTS);
        preferences = new PreferenceStore(this.getApplicationContext());
        ContextWrapper cw = new ContextWrapper(this.getApplicationContext());
        if (preferences.getBoolean("is_number_image_available")) {
            BaseActivity.resetThemeIfIncomplete(cw, preferences);
        }
        BaseActivity.loadBackground(this.getApplicationContext(), cw, preferences, backgroundView);
        // Color.parseColor throws IllegalArgumentException if the stored text_color is not a color
        // string it can parse.
        titleView.setTextColor(Color.parseColor(preferences.getStringOrEmpty("text_color")));
        attemptsView.setTextColor(Color.parseColor(preferences.getStringOrEmpty("text_color")));
        backButton.setOnClickListener(new BackButtonListener(this));
    }
}

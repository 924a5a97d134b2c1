/*
 * Turns keypad taps into a PIN string. The adapter reports each key back through the KeyListener
 * methods, which grow or shrink pin, show its length on the attached dots and report to the
 * listener. Dots and listener are used without checks, so attachIndicatorDots and
 * setPinLockListener must run before setPinLength, resetPin or any key press. The digits sit in a
 * three-column grid, in default order unless enableRandomKeypad shuffles them.
 */
package com.priritix.applock.activities.pinLock;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * PIN keypad. It keeps the digits entered, fills the attached IndicatorDots and tells the
 * PinLockListener when the PIN reaches its length (4 unless set).
 */
public class PinLockView extends RecyclerView implements PinLockAdapter.KeyListener {
    /**
     * Default key order; it is never changed, so enableRandomKeypad shuffles a copy and the
     * default stays available.
     */
    private static final List<Integer> DEFAULT_KEY_SET = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 0);

    private final PinLockAdapter adapter;
    private String pin = "";
    private int pinLength = 4;
    private IndicatorDots indicatorDots;
    private PinLockListener pinLockListener;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adapter = new PinLockAdapter(context);
        // Routes the adapter's key taps back to onNumberClicked, onDeleteClicked and
        // onDeleteLongClicked.
        adapter.keyListener = this;
        adapter.setKeyValues(DEFAULT_KEY_SET);
        setLayoutManager(new GridLayoutManager(context, 3));
        addItemDecoration(new GridSpacingItemDecoration((int) DimenUtils.getDimension(context, R.dimen.keypad_horizontal_spacing),
                (int) DimenUtils.getDimension(context, R.dimen.keypad_vertical_spacing), 3, false));
        setOverScrollMode(OVER_SCROLL_NEVER);
        setAdapter(adapter);
    }

    public void setPinLockListener(PinLockListener pinLockListener) {
        this.pinLockListener = pinLockListener;
    }

    /**
     * Also gives the attached dots that many places.
     */
    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        indicatorDots.setPinLength(pinLength);
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
    }

    /**
     * Empties the PIN and its dots without telling the listener.
     */
    public void resetPin() {
        pin = "";
        indicatorDots.updateFilledCount(0);
    }

    /**
     * The random keypad: the ten digits in a new random order.
     */
    public void enableRandomKeypad() {
        List<Integer> digits = new ArrayList<>(DEFAULT_KEY_SET);
        Collections.shuffle(digits);
        adapter.setKeyValues(digits);
    }

    /**
     * Keys past the PIN length are ignored until the PIN is reset.
     */
    @Override
    public void onNumberClicked(int keyValue) {
        // Once the PIN is full, or longer than a newly lowered pinLength, further digits are
        // dropped.
        if (pin.length() >= pinLength) {
            return;
        }
        pin = pin + keyValue;
        indicatorDots.updateFilledCount(pin.length());
        // With pinLength 4, the first three digits each report onPinFailed with the count so far,
        // e.g. (3, "123"); the fourth reports onPinEntered("1234").
        if (pin.length() == pinLength) {
            pinLockListener.onPinEntered(pin);
        } else {
            pinLockListener.onPinFailed(pin.length(), pin);
        }
    }

    @Override
    public void onDeleteClicked() {
        if (pin.isEmpty()) {
            return;
        }
        // Drops the last digit: "12" becomes "1" and reports onPinFailed(1, "1"); deleting that
        // "1" reports onPinReset instead.
        pin = pin.substring(0, pin.length() - 1);
        indicatorDots.updateFilledCount(pin.length());
        if (pin.isEmpty()) {
            pinLockListener.onPinReset();
        } else {
            pinLockListener.onPinFailed(pin.length(), pin);
        }
    }

    @Override
    public void onDeleteLongClicked() {
        // Reports onPinReset even when the PIN was already empty, unlike onDeleteClicked.
        resetPin();
        pinLockListener.onPinReset();
    }
}

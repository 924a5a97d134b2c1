package com.priritix.applock.activities.pinLock;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.ThemeResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * PIN keypad. It keeps the digits entered, fills the attached IndicatorDots and tells the
 * PinLockListener when the PIN reaches its length (4 unless set).
 */
public class PinLockView extends RecyclerView implements PinLockView2.KeyListener {
    private static final int[] DEFAULT_KEY_SET = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0};

    private final PinLockView2 adapter;
    private String pin = "";
    private int pinLength;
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
        adapter = new PinLockView2(context);
        int horizontalSpacing;
        int verticalSpacing;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, ThemeResources.StyleableAttrs.PinLockView);
        try {
            pinLength = typedArray.getInt(R.styleable.PinLockView_pinLength, 4);
            horizontalSpacing = (int) typedArray.getDimension(R.styleable.PinLockView_keypadHorizontalSpacing,
                    DimenUtils.getDimension(context, R.dimen.keypad_horizontal_spacing));
            verticalSpacing = (int) typedArray.getDimension(R.styleable.PinLockView_keypadVerticalSpacing,
                    DimenUtils.getDimension(context, R.dimen.keypad_vertical_spacing));
            adapter.textColor = typedArray.getColor(R.styleable.PinLockView_keypadTextColor,
                    typedArray.getColor(R.styleable.PinLockView_android_textColor, Color.WHITE));
            adapter.deletePressedColor = typedArray.getColor(R.styleable.PinLockView_keypadDeleteButtonPressedColor, Color.GRAY);
            adapter.textSize = typedArray.getDimension(R.styleable.PinLockView_keypadTextSize,
                    DimenUtils.getDimension(context, R.dimen.keypad_text_size));
            adapter.buttonSize = (int) typedArray.getDimension(R.styleable.PinLockView_keypadButtonSize,
                    DimenUtils.getDimension(context, R.dimen.keypad_button_size));
            adapter.deleteButtonSize = (int) typedArray.getDimension(R.styleable.PinLockView_keypadDeleteButtonSize,
                    DimenUtils.getDimension(context, R.dimen.keypad_button_size));
            adapter.buttonBackground = typedArray.getResourceId(R.styleable.PinLockView_keypadButtonBackgroundDrawable,
                    R.drawable.pin_key_background);
            adapter.deleteBackground = typedArray.getResourceId(R.styleable.PinLockView_keypadDeleteButtonDrawable,
                    R.drawable.pin_key_background);
            adapter.showDeleteButton = typedArray.getBoolean(R.styleable.PinLockView_keypadShowDeleteButton, true);
        } finally {
            typedArray.recycle();
        }
        adapter.keyListener = this;
        adapter.setKeyValues(DEFAULT_KEY_SET);
        setLayoutManager(new GridLayoutManager(context, 3));
        addItemDecoration(new GridSpacingItemDecoration(horizontalSpacing, verticalSpacing, 3, false));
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
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
    }

    /**
     * Empties the PIN and its dots without telling the listener.
     */
    public void resetPin() {
        pin = "";
        if (indicatorDots != null) {
            indicatorDots.updateFilledCount(0);
        }
    }

    /**
     * The random keypad: the ten digits in a new random order.
     */
    public void enableRandomKeypad() {
        List<Integer> digits = new ArrayList<>();
        for (int digit : DEFAULT_KEY_SET) {
            digits.add(digit);
        }
        Collections.shuffle(digits);
        int[] shuffled = new int[digits.size()];
        for (int i = 0; i < shuffled.length; i++) {
            shuffled[i] = digits.get(i);
        }
        adapter.setKeyValues(shuffled);
    }

    /**
     * Keys past the PIN length are ignored until the PIN is reset.
     */
    @Override
    public void onNumberClicked(int keyValue) {
        if (pin.length() >= pinLength) {
            return;
        }
        pin = pin + keyValue;
        if (indicatorDots != null) {
            indicatorDots.updateFilledCount(pin.length());
        }
        if (pinLockListener != null) {
            if (pin.length() == pinLength) {
                pinLockListener.onPinEntered(pin);
            } else {
                pinLockListener.onPinFailed(pin.length(), pin);
            }
        }
    }

    @Override
    public void onKeyClicked() {
        if (pin.isEmpty()) {
            return;
        }
        pin = pin.substring(0, pin.length() - 1);
        if (indicatorDots != null) {
            indicatorDots.updateFilledCount(pin.length());
        }
        if (pinLockListener != null) {
            if (pin.isEmpty()) {
                pinLockListener.onPinReset();
            } else {
                pinLockListener.onPinFailed(pin.length(), pin);
            }
        }
    }

    @Override
    public void onKeyLongClicked() {
        resetPin();
        if (pinLockListener != null) {
            pinLockListener.onPinReset();
        }
    }
}

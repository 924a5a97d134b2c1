/*
 * Shows how many PIN digits have been entered, as a row of views inside a LinearLayout configured
 * from PinLockView attributes. DOTS mode creates one empty view per digit up front and swaps their
 * backgrounds. Other modes start with no children and add or remove filled views as
 * updateFilledCount reports the entered length, and animated dots also use a layout transition.
 * filledCount holds the last length reported, which decides whether a change fills or clears.
 */
package com.priritix.applock.activities.pinLock;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.priritix.applock.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IndicatorDots extends LinearLayout {

    /**
     * DEFAULT_PIN_LENGTH is used when the attributes give no pin length. ANIMATION_DURATION is in
     * milliseconds, as LayoutTransition expects.
     */
    private static final int DEFAULT_PIN_LENGTH = 4;
    private static final int ANIMATION_DURATION = 200;
    private int indicatorType;
    private int pinLength;

    private int dotDiameter;
    private int dotSpacing;
    private int emptyDrawableId;
    private int filledDrawableId;

    private int filledCount;

    @Retention(RetentionPolicy.SOURCE)
    public @interface IndicatorType {
        int DOTS = 0;
        int LINE = 1;
        int ANIMATED_DOTS = 2;
    }

    public IndicatorDots(Context context) {
        this(context, null);
    }

    public IndicatorDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each value falls back to a dimension or drawable resource when unset. recycle runs in
        // finally so the array is released even if a read throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PinLockView);
        try {
            // Indices into the PinLockView styleable
            dotDiameter = (int) typedArray.getDimension(R.styleable.PinLockView_dotDiameter, DimenUtils.getDimension(getContext(), R.dimen.dot_diameter));
            dotSpacing = (int) typedArray.getDimension(R.styleable.PinLockView_dotSpacing, DimenUtils.getDimension(getContext(), R.dimen.dot_spacing));
            filledDrawableId = typedArray.getResourceId(R.styleable.PinLockView_dotFilledBackground, R.drawable.dot_filled);
            emptyDrawableId = typedArray.getResourceId(R.styleable.PinLockView_dotEmptyBackground, R.drawable.dot_empty);
            pinLength = typedArray.getInt(R.styleable.PinLockView_pinLength, DEFAULT_PIN_LENGTH);
            indicatorType = typedArray.getInt(R.styleable.PinLockView_indicatorType, IndicatorType.DOTS);
        } finally {
            typedArray.recycle();
        }

        initDots(context);
    }

    private void initDots(Context context) {
        // LINE gets no setup here; like ANIMATED_DOTS, it gains children only in
        // updateFilledCount.
        if (indicatorType == IndicatorType.DOTS) {
            for (int i = 0; i < pinLength; i++) {
                View dot = new View(context);
                setEmptyBackground(dot);
                LayoutParams params = new LayoutParams(dotDiameter, dotDiameter);
                params.setMargins(dotSpacing, 0, dotSpacing, 0);
                dot.setLayoutParams(params);

                addView(dot);
            }
        } else if (indicatorType == IndicatorType.ANIMATED_DOTS) {
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(ANIMATION_DURATION);
            // A zero start delay makes a newly added dot begin appearing at once.
            transition.setStartDelay(LayoutTransition.APPEARING, 0);
            setLayoutTransition(transition);
        }

    }

    private void setEmptyBackground(View view) {
        view.setBackgroundResource(emptyDrawableId);
    }

    private void setFilledBackground(View view) {
        view.setBackgroundResource(filledDrawableId);
    }

    /**
     * The argument is the entered length, not the configured pin length it shadows. In DOTS mode
     * with filledCount 2, a call with 3 fills child 2, a later call with 2 clears child 2, and 0
     * clears all.
     */
    void updateFilledCount(int pinLength) {
        if (indicatorType == IndicatorType.DOTS) {
            if (pinLength > 0) {
                if (pinLength > filledCount) {
                    setFilledBackground(getChildAt(pinLength - 1));
                } else {
                    setEmptyBackground(getChildAt(pinLength));
                }

                filledCount = pinLength;
            } else {
                for (int i = 0; i < getChildCount(); i++) {
                    setEmptyBackground(getChildAt(i));
                }
                filledCount = 0;
            }
        } else {
            // Other types keep one child per entered digit: growing to 3 inserts a filled view at
            // index 2, and shrinking removes the view at the new length.
            if (pinLength > 0) {
                if (pinLength > filledCount) {
                    View view = new View(getContext());
                    setFilledBackground(view);
                    LayoutParams params = new LayoutParams(dotDiameter, dotDiameter);
                    params.setMargins(dotSpacing, 0, dotSpacing, 0);
                    view.setLayoutParams(params);

                    addView(view, pinLength - 1);
                } else {
                    removeViewAt(pinLength);
                }

                filledCount = pinLength;
            } else {
                removeAllViews();
                filledCount = 0;
            }
        }
    }

    public int getIndicatorType() {
        return indicatorType;
    }

    public int getPinLength() {
        return pinLength;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Non-DOTS rows can have no children, so the height is fixed to one dot diameter and stays
        // the same while the row is empty.
        if (indicatorType != IndicatorType.DOTS) {
            getLayoutParams().height = dotDiameter;
            requestLayout();
        }
    }

    /**
     * Discards every child, filled ones included, and rebuilds for the new type, so entered digits
     * stop showing until the next update.
     */
    public void setIndicatorType(@IndicatorType int indicatorType) {
        this.indicatorType = indicatorType;
        removeAllViews();
        initDots(getContext());
    }

    /**
     * Rebuilds the same way as setIndicatorType; in DOTS mode this sets how many empty dots are
     * created.
     */
    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        removeAllViews();
        initDots(getContext());
    }
}

package com.priritix.applock;

/**
 * The styleable arrays the custom views read their XML attributes from by index.
 */
public final class ThemeResources {

    public static final class StyleableAttrs {
        /**
         * IndicatorDots reads it by index (res/values/attrs_lock.xml).
         */
        public static final int[] PinLockView = R.styleable.PinLockView;
        /**
         * Index 0 border_color, 1 border_width.
         */
        public static final int[] CircleImageView = R.styleable.CircleImageView2;
    }
}

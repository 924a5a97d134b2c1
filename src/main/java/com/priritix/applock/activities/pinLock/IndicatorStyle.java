/*
 * Plain mutable holder for a PIN indicator's look: active and inactive drawables, dot width and
 * height, margin, spacing, padding, pin length and an animation flag. Setters store values as
 * given with no checks, so unset fields read back as null, 0 or false.
 */
package com.priritix.applock.activities.pinLock;

import android.graphics.drawable.Drawable;

public class IndicatorStyle {
    /**
     * Setters keep the caller's Drawable object itself, so later changes to that drawable show
     * through the getters.
     */
    private Drawable inactiveDrawable;
    private Drawable activeDrawable;

    /**
     * No unit is fixed here; every size is whatever int the caller passes in.
     */
    private int dotWidth;
    private int dotHeight;
    private int margin;
    private int dotSpacing;
    private int padding;
    private int pinLength;
    private boolean animated;

    public Drawable getActiveDrawable() {
        return activeDrawable;
    }

    public void setDotSpacing(int dotSpacing) {
        this.dotSpacing = dotSpacing;
    }

    public void setActiveDrawable(Drawable activeDrawable) {
        this.activeDrawable = activeDrawable;
    }

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public int getDotSpacing() {
        return dotSpacing;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setInactiveDrawable(Drawable inactiveDrawable) {
        this.inactiveDrawable = inactiveDrawable;
    }

    public Drawable getInactiveDrawable() {
        return inactiveDrawable;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public int getPadding() {
        return padding;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public int getMargin() {
        return margin;
    }

    public void setDotWidth(int dotWidth) {
        this.dotWidth = dotWidth;
    }

    public int getPinLength() {
        return pinLength;
    }

    public void setDotHeight(int dotHeight) {
        this.dotHeight = dotHeight;
    }

    public int getDotWidth() {
        return dotWidth;
    }

    public int getDotHeight() {
        return dotHeight;
    }

    public boolean isAnimated() {
        return animated;
    }
}

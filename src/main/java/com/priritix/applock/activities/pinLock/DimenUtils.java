/*
 * Reads a dimension resource as a float pixel value already scaled for the display. PinLockAdapter
 * truncates that value to int for key sizes.
 */
package com.priritix.applock.activities.pinLock;

import android.content.Context;

public class DimenUtils {

    /**
     * The dimension resource in pixels.
     */
    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }
}

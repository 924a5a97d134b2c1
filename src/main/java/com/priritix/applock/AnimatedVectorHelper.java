/*
 * Shows an AnimatedVectorDrawable in an ImageView and starts its animation.
 */
package com.priritix.applock;

import android.annotation.TargetApi;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.os.Build;
import android.widget.ImageView;

public class AnimatedVectorHelper {

    @TargetApi(Build.VERSION_CODES.M)
    public static void setAnimatedDrawable(ImageView imageView, AnimatedVectorDrawable drawable) {
        imageView.setImageDrawable(drawable);
        // Starting the animation after setting the drawable makes it play in that view.
        drawable.start();
    }
}

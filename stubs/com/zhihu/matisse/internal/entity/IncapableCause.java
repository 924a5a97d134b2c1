// Stand-in for Matisse 0.5.3 IncapableCause: why an item cannot be chosen.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    public static final int DIALOG = 0x01;

    private final String message;

    public IncapableCause(int form, String message) {
        this.message = message;
    }

    /** The picker closes as soon as the system picker returns, so every cause is told as a toast. */
    public static void handleCause(Context context, IncapableCause cause) {
        Toast.makeText(context, cause.message, Toast.LENGTH_LONG).show();
    }
}

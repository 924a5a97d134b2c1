// Stand-in for Matisse 0.5.3 IncapableCause: why an item cannot be chosen, and how to tell the user.
package com.zhihu.matisse.internal.entity;

import android.content.Context;
import android.widget.Toast;

public class IncapableCause {
    public static final int TOAST = 0x00;
    public static final int DIALOG = 0x01;
    public static final int NONE = 0x02;

    private final int form;
    private final String message;

    public IncapableCause(String message) {
        this(TOAST, message);
    }

    public IncapableCause(int form, String message) {
        this.form = form;
        this.message = message;
    }

    /** The picker closes as soon as the system picker returns, so a dialog-form cause is told as a toast too. */
    public static void handleCause(Context context, IncapableCause cause) {
        if (cause == null || cause.form == NONE) {
            return;
        }
        Toast.makeText(context, cause.message, Toast.LENGTH_LONG).show();
    }
}

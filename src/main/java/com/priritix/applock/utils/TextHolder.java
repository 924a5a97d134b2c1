package com.priritix.applock.utils;

/**
 * EventBus (de.greenrobot) event a vault service posts once its last pending file is done; the
 * grids reload and close their progress dialog. A type of its own, since EventBus dispatches by
 * type.
 */
public class TextHolder {
    public final String text;

    public TextHolder(String text) {
        this.text = text;
    }
}

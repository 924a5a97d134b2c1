/*
 * Stores a drawn unlock pattern as a digit string in the preferences and checks a later drawing by
 * encoding it the same way and comparing the strings; the package-private constructor lets a
 * subclass use its own key.
 */
package com.priritix.applock.utils;

import android.content.Context;

import com.priritix.applock.base.AppConstants;
import com.priritix.applock.widget.LockPatternView;

import java.util.List;

/**
 * The master unlock pattern, kept in the app's preferences under "lock_pwd" as the digits 1-9 of
 * its cells in drawing order (row * 3 + column + 1).
 */
public class PatternStorage {
    private final PreferenceStore prefs;
    private final String key;

    public PatternStorage(Context context) {
        this(context, AppConstants.lockPasswordKey);
    }

    PatternStorage(Context context, String key) {
        this.prefs = new PreferenceStore(context);
        this.key = key;
    }

    public void savePattern(List<LockPatternView.PatternCell> pattern) {
        prefs.putString(key, patternToString(pattern));
    }

    public boolean checkPattern(List<LockPatternView.PatternCell> pattern) {
        return prefs.getStringOrEmpty(key).equals(patternToString(pattern));
    }

    private static String patternToString(List<LockPatternView.PatternCell> pattern) {
        StringBuilder digits = new StringBuilder();
        for (LockPatternView.PatternCell cell : pattern) {
            // Cells (0,0), (1,1) and (2,2) give 1, 5 and 9, so that pattern is stored as "159";
            // order counts, so the same dots drawn in reverse give "951" and do not match.
            digits.append(cell.getRow() * 3 + cell.getColumn() + 1);
        }
        return digits.toString();
    }
}

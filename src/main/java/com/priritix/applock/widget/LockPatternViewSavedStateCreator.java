/*
 * Parcelable.Creator for LockPatternView's saved state. Android uses it to rebuild that state from
 * a Parcel through the state's Parcel constructor and to allocate typed arrays of it. It holds no
 * state of its own.
 */
package com.priritix.applock.widget;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

final class LockPatternViewSavedStateCreator implements Parcelable.Creator<LockPatternView.LockPatternViewSavedState> {
    LockPatternViewSavedStateCreator() {
    }

    @Override
    public LockPatternView.LockPatternViewSavedState createFromParcel(@NonNull Parcel in) {
        return new LockPatternView.LockPatternViewSavedState(in);
    }

    @Override
    public LockPatternView.LockPatternViewSavedState[] newArray(int size) {
        // The array elements start null, and the caller fills them.
        return new LockPatternView.LockPatternViewSavedState[size];
    }
}

/*
 * Parcelable creator for TimeOption, used to rebuild one from a parcel or to size an array.
 */
package com.priritix.applock.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a TimeOption from the "info" extra.
 */
class TimeOptionCreator implements Parcelable.Creator<TimeOption> {
    @Override
    public TimeOption createFromParcel(Parcel in) {
        // Reads title, then time, the order writeToParcel writes them.
        return new TimeOption(in);
    }

    @Override
    public TimeOption[] newArray(int size) {
        return new TimeOption[size];
    }
}

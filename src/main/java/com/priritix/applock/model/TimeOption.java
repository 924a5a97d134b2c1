package com.priritix.applock.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One re-lock delay of the time-select dialog: its label and its length in milliseconds. It is
 * Parcelable because the dialog hands it to the settings screen as the broadcast extra "info".
 */
public class TimeOption implements Parcelable {
    private String title;
    private long time;

    public TimeOption() {
    }

    protected TimeOption(Parcel in) {
        title = in.readString();
        time = in.readLong();
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return getTitle();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getMilliseconds() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeLong(time);
    }

    public static final Parcelable.Creator<TimeOption> CREATOR = new TimeOptionCreator();
}

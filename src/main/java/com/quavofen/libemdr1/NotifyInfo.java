package com.quavofen.libemdr1;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable notice made of a time, a title and a detail.
 */
public class NotifyInfo implements Parcelable {
    private DateTimes.DateTime type;
    private String title;
    private String detail;

    public NotifyInfo(DateTimes.DateTime type, String title, String detail) {
        this.type = DateTimes.DateTime.copyOf(type);
        this.title = title;
        this.detail = detail;
    }

    public DateTimes.DateTime getType() { return type; }
    public String getTitle() { return title; }
    public String getDetail() { return detail; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read the values in this same order, first type and then title.
        dest.writeValue(type);
        dest.writeString(title);
    }

    public static final Parcelable.Creator<NotifyInfo> CREATOR = new NotifyInfoCreator();

    @Override
    public String toString() {
        // Time to the minute, then the title, then the detail, joined by single spaces.
        return getType().toMinuteString() + " " + getTitle() + " " + getDetail();
    }
}

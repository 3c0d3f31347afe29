/*
 * Parcelable holder of a DateTime and two strings, whose toString prints the time in minutes
 * format followed by the title and the detail, separated by spaces.
 */
package com.quavofen.libemdr1;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyInfo implements Parcelable {
    private app.datetime.DateTime type;
    private String title;
    private String detail;

    public NotifyInfo(app.datetime.DateTime type, String title, String detail) {
        // Stores what DateTime.fromCalendar returns for the argument, not the argument itself.
        this.type = app.datetime.DateTime.fromCalendar(type);
        this.title = title;
        this.detail = detail;
    }

    public app.datetime.DateTime getType() { return type; }
    public String getTitle() { return title; }
    public String getDetail() { return detail; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read the values in this same order: type, then title and detail joined by
        // a comma.
        dest.writeValue(type);
        dest.writeString(title + "," + detail);
    }

    /**
     * Android looks up this public static field by the name CREATOR when rebuilding a NotifyInfo
     * from a Parcel.
     */
    public static final Parcelable.Creator<NotifyInfo> CREATOR = new NotifyInfoCreator();

    @Override
    public String toString() {
        return getType().toMinutesString() + " " + getTitle() + " " + getDetail();
    }
}

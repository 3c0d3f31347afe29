/*
 * Lets the Parcelable framework rebuild Param objects: createFromParcel goes through the Parcel
 * constructor, and newArray returns an array of the given size whose slots are all null.
 */
package com.quavofen.libmarket;

import android.os.Parcel;
import android.os.Parcelable;

class ParamCreator implements Parcelable.Creator<DlgSignInMsg.Param> {
    @Override
    public DlgSignInMsg.Param createFromParcel(Parcel in) {
        return newParamFromParcel(in);
    }
    @Override
    public DlgSignInMsg.Param[] newArray(int size) {
        return newParamArray(size);
    }
    public DlgSignInMsg.Param newParamFromParcel(Parcel in) {
        return new DlgSignInMsg.Param(in);
    }
    public DlgSignInMsg.Param[] newParamArray(int size) {
        return new DlgSignInMsg.Param[size];
    }
}

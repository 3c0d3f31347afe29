/*
 * Rebuilds DlgMsg02.Param objects from a Parcel through the Param(Parcel) constructor, and gives
 * the framework typed Param arrays of the requested size.
 */
package com.quavofen.ace.dlg;

import android.os.Parcel;
import android.os.Parcelable;

class MsgParamCreator implements Parcelable.Creator<DlgMsg02.Param>{

  @Override
  public DlgMsg02.Param createFromParcel(Parcel source) {
    return newParam(source);
  }

  @Override
  public DlgMsg02.Param[] newArray(int size) {
    return newParamArray(size);
  }

  public DlgMsg02.Param newParam(Parcel source) {
    return new DlgMsg02.Param(source);
  }

  public DlgMsg02.Param[] newParamArray(int size) {
    return new DlgMsg02.Param[size];
  }
}

/*
 * Rebuilds DlgInput01.Param objects from a Parcel through the Param(Parcel) constructor, and
 * allocates typed Param arrays of the requested size.
 */
package com.quavofen.ace.dlg;

import android.os.Parcel;
import android.os.Parcelable;

class InputParamCreator implements Parcelable.Creator<DlgInput01.Param>{

  @Override
  public DlgInput01.Param createFromParcel(Parcel source) {
    return newParam(source);
  }

  @Override
  public DlgInput01.Param[] newArray(int size) {
    return newParamArray(size);
  }

  public DlgInput01.Param newParam(Parcel source) {
    return new DlgInput01.Param(source);
  }

  public DlgInput01.Param[] newParamArray(int size) {
    return new DlgInput01.Param[size];
  }
}

/*
 * Rebuilds DlgConfirm2.Param objects from a Parcel through the Param(Parcel) constructor, and
 * gives the framework typed Param arrays of the requested size.
 */
package com.quavofen.ace.dlg;

import android.os.Parcel;
import android.os.Parcelable;

class ConfirmParamCreator implements Parcelable.Creator<DlgConfirm2.Param>{

  @Override
  public DlgConfirm2.Param createFromParcel(Parcel source) {
    return newParam(source);
  }

  @Override
  public DlgConfirm2.Param[] newArray(int size) {
    return newParamArray(size);
  }

  public DlgConfirm2.Param newParam(Parcel source) {
    return new DlgConfirm2.Param(source);
  }

  public DlgConfirm2.Param[] newParamArray(int size) {
    // Array slots start as null; the framework fills them one by one.
    return new DlgConfirm2.Param[size];
  }
}

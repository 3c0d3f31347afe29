/*
 * Rebuilds DlgInput01.Result objects from a Parcel through the Result(Parcel) constructor, and
 * gives the framework typed Result arrays of the requested size.
 */
package com.quavofen.ace.dlg;

import android.os.Parcel;
import android.os.Parcelable;

class InputResultCreator implements Parcelable.Creator<DlgInput01.Result>{

  @Override
  public DlgInput01.Result createFromParcel(Parcel source) {
    return newResult(source);
  }

  @Override
  public DlgInput01.Result[] newArray(int size) {
    return newResultArray(size);
  }

  public DlgInput01.Result newResult(Parcel source) {
    return new DlgInput01.Result(source);
  }

  public DlgInput01.Result[] newResultArray(int size) {
    return new DlgInput01.Result[size];
  }
}

/*
 * Rebuilds DlgSlider02.Result objects from a Parcel through the Result(Parcel) constructor, and
 * gives the framework typed Result arrays of the requested size.
 */
package com.quavofen.ace.dlg;

import android.os.Parcel;
import android.os.Parcelable;

class SliderResultCreator implements Parcelable.Creator<DlgSlider02.Result>{

  @Override
  public DlgSlider02.Result createFromParcel(Parcel source) {
    return newResult(source);
  }

  @Override
  public DlgSlider02.Result[] newArray(int size) {
    return newResultArray(size);
  }

  public DlgSlider02.Result newResult(Parcel source) {
    return new DlgSlider02.Result(source);
  }

  public DlgSlider02.Result[] newResultArray(int size) {
    return new DlgSlider02.Result[size];
  }
}

/*
 * Rebuilds DlgSlider02.Param objects from a Parcel through the Param(Parcel) constructor, and
 * gives the framework typed Param arrays of the requested size.
 */
package com.quavofen.ace.dlg;

import android.os.Parcel;
import android.os.Parcelable;

class SliderParamCreator implements Parcelable.Creator<DlgSlider02.Param>{

  @Override
  public DlgSlider02.Param createFromParcel(Parcel source) {
    return newParam(source);
  }

  @Override
  public DlgSlider02.Param[] newArray(int size) {
    return newParamArray(size);
  }

  public DlgSlider02.Param newParam(Parcel source) {
    return new DlgSlider02.Param(source);
  }

  public DlgSlider02.Param[] newParamArray(int size) {
    return new DlgSlider02.Param[size];
  }
}

/*
 * Number-picker listener that sends each newly picked value to DeviceAdj as the object mode and
 * logs it. The old value and the fragment are ignored.
 */
package com.quavofen.ace.emdr2;

import android.widget.NumberPicker;

import com.quavofen.mylib.android.AppUtils;

class ObjectCountListener implements NumberPicker.OnValueChangeListener {
  final CocosAdjFragment fragment;

  ObjectCountListener(final CocosAdjFragment cocosAdjFragment) {
    super();
    fragment = cocosAdjFragment;
  }

  @Override
  public void onValueChange(final NumberPicker picker, final int oldVal, final int newVal) {
    DeviceAdj.setModeObject(newVal);

    AppUtils.logWithCaller("Num=" + newVal);
  }
}

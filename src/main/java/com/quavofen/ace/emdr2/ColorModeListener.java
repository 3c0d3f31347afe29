/*
 * Radio-group listener that writes the fragment's color mode on every change: the color-picker
 * button selects Picker, and any other checked id selects Random, including the -1 sent when the
 * group is cleared.
 */
package com.quavofen.ace.emdr2;

import android.widget.RadioGroup;

import com.quavofen.mylib.android.AppUtils;

class ColorModeListener implements RadioGroup.OnCheckedChangeListener {
  final CocosAdjFragment fragment;

  ColorModeListener(final CocosAdjFragment adjFragment) {
    super();
    fragment = adjFragment;
  }

  @Override
  public void onCheckedChanged(final RadioGroup group, final int checkedId) {
    if (checkedId == R.id.radioButtonColorPicker) {
      fragment.mode = TheApp.ColorMode.Picker;
    } else {
      fragment.mode = TheApp.ColorMode.Random;
    }

    AppUtils.logWithCaller("ColorMode=" + fragment.mode.name());
  }
}

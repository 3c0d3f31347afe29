/*
 * Click listener that makes a new random color on each click and passes it to DeviceAdj as the
 * color parameter. The stored fragment is never read.
 */
package com.quavofen.ace.emdr2;

import android.view.View;

import com.quavofen.mylib.android.AppUtils;

class ColorPickClickListener implements View.OnClickListener {
  final CocosAdjFragment fragment;

  ColorPickClickListener(final CocosAdjFragment adjFragment) {
    super();
    fragment = adjFragment;
  }

  @Override
  public void onClick(final View v) {
    AppUtils.logCaller();

    final int valueColor = AppUtils.randomColor();
    DeviceAdj.setParamColor(valueColor);
  }
}

/*
 * Positive-button listener that DlgSlider02.buildDialog attaches. It forwards to sendResult, which
 * reads both slider positions at click time.
 */
package com.quavofen.ace.dlg;

import android.content.DialogInterface;

class SliderPositiveListener implements DialogInterface.OnClickListener {
  final DlgSlider02 slider;
  private final DlgSlider02.Param param;

  SliderPositiveListener(final DlgSlider02 slider, final DlgSlider02.Param param) {
    this.slider = slider;
    this.param = param;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    slider.sendResult(param, which);
  }
  }

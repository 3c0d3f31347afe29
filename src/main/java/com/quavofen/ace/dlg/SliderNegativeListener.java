/*
 * Negative-button listener that DlgSlider02.buildDialog attaches. It forwards the button code and
 * the dialog's Param to onNegativeClick on the fragment.
 */
package com.quavofen.ace.dlg;

import android.content.DialogInterface;

class SliderNegativeListener implements DialogInterface.OnClickListener {
  final DlgSlider02 slider;
  private final DlgSlider02.Param param;

  SliderNegativeListener(final DlgSlider02 slider, final DlgSlider02.Param param) {
    this.slider = slider;
    this.param = param;
  }

  @Override
  public void onClick(final DialogInterface dialog, final int which) {
    slider.onNegativeClick(param, which);
  }
  }

/*
 * Once a DlgSlider02 dialog is showing, this listener fetches its positive, negative and neutral
 * buttons and passes each one, with the dialog's Param, to applyButtonStyle. That way each
 * button's text size and typeface follow the Param.
 */
package com.quavofen.ace.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

class SliderShowListener implements DialogInterface.OnShowListener {
  final DlgSlider02 slider;
  private final DlgSlider02.Param param;

  SliderShowListener(DlgSlider02 slider, DlgSlider02.Param param) {
    this.slider = slider;
    this.param = param;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // The cast throws ClassCastException if the dialog being shown is not an AlertDialog;
    // buildDialog creates one through AlertDialog.Builder.
    final Button positiveButton = ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
    slider.applyButtonStyle(positiveButton, param);

    final Button negativeButton = ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE);
    slider.applyButtonStyle(negativeButton, param);

    final Button neutralButton = ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEUTRAL);
    slider.applyButtonStyle(neutralButton, param);
  }
}

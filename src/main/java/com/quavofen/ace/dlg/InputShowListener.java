/*
 * Once a DlgInput01 dialog is showing, this listener fetches its positive, negative and neutral
 * buttons and passes each one, with the dialog's Param, to applyButtonStyle. That way the text
 * size and typeface of every button follow the Param.
 */
package com.quavofen.ace.dlg;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.Button;

class InputShowListener implements DialogInterface.OnShowListener {
    final DlgInput01 input;
    private final DlgInput01.Param param;

    InputShowListener(DlgInput01 input, DlgInput01.Param param) {
      this.input = input;
      this.param = param;
    }

    @Override
    public void onShow(DialogInterface dialog) {
      // The cast throws ClassCastException if the dialog being shown is not an AlertDialog.
      final Button positiveButton = ((AlertDialog) dialog).getButton(Dialog.BUTTON_POSITIVE);
      input.applyButtonStyle(positiveButton, param);

      final Button negativeButton = ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEGATIVE);
      input.applyButtonStyle(negativeButton, param);

      final Button neutralButton = ((AlertDialog) dialog).getButton(Dialog.BUTTON_NEUTRAL);
      input.applyButtonStyle(neutralButton, param);
    }
  }

/*
 * Click listener for a DlgInput01 button. It forwards the button code, together with the Param
 * given at construction, to sendInputResult on that fragment.
 */
package com.quavofen.ace.dlg;

import android.content.DialogInterface;

class InputPositiveListener implements DialogInterface.OnClickListener {
    final DlgInput01 input;
    private final DlgInput01.Param param;

    InputPositiveListener(final DlgInput01 input, final DlgInput01.Param param) {
      this.input = input;
      this.param = param;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
      input.sendInputResult(param, which);
    }
  }

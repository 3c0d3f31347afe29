package com.quavofen.ace.dlg;

import android.content.DialogInterface;

/**
 * Uses the coded callback, so the listener learns which button was pressed. Nothing is sent
 * without a listener.
 */
class MsgNegativeListener implements DialogInterface.OnClickListener {
    final DlgMsg02 dialog;

    MsgNegativeListener(final DlgMsg02 dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
      if(dialog.getListener() != null) {
        String dlgTag = dialog.getTitle();
        dialog.getListener().onDialogResultWithCode(dlgTag, null, which, false);
      }
    }
  }

/*
 * Positive-button handler for DlgMsg01. When a host listener is set, it reports the dialog's tag
 * and the button code through onDialogResultWithCode, with no Bundle and checked set to false.
 */
package com.quavofen.ace.dlg;

import android.content.DialogInterface;

class MsgPositiveListener implements DialogInterface.OnClickListener {
    final DlgMsg01 dialog;

    MsgPositiveListener(final DlgMsg01 dialog) {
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

/*
 * Button handler for DlgMsg02. When a host listener is set, it reports only the dialog's tag, with
 * a null Bundle, through onDialogResult.
 */
package com.quavofen.ace.dlg;

import android.content.DialogInterface;

class MsgCancelListener implements DialogInterface.OnClickListener {
    final DlgMsg02 dialog;

    MsgCancelListener(final DlgMsg02 dialog) {
      this.dialog = dialog;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
      if(dialog.getListener() != null) {
        String dlgTag = dialog.getTitle();
        dialog.getListener().onDialogResult(dlgTag, null);
      }
    }
  }

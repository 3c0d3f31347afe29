/*
 * Key listener for DlgMsg02 that reports the dialog's tag, with a null Bundle, to the host
 * listener when the back key is pressed.
 */
package com.quavofen.ace.dlg;

import android.content.DialogInterface;
import android.view.KeyEvent;

class MsgKeyListener implements DialogInterface.OnKeyListener {
    final DlgMsg02 dialog;

    MsgKeyListener(final DlgMsg02 dialog) {
      this.dialog = dialog;
    }

    @Override
    public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
      // Only the release of the back key counts, so one press reports once rather than on both key
      // down and key up.
      if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
        String dlgTag = this.dialog.getTitle();
        if (this.dialog.getListener() != null) {
          this.dialog.getListener().onDialogResult(dlgTag, null);
        }
      }
      // Returning false leaves the event unconsumed, so the dialog's own back handling still runs.
      return false;
    }
  }

/*
 * On click, passes the tag, the "params" bundle from the dialog's arguments and the button to the
 * DlgExitConfirm listener, with checked always false. With no listener set, nothing happens.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

class ExitConfirmYesListener implements DialogInterface.OnClickListener {

    final DlgExitConfirm confirm;

    ExitConfirmYesListener(DlgExitConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (this.confirm.listener != null) {
            this.confirm.listener.onDialogClicked(
                    this.confirm.getTag(),
                    this.confirm.getArguments().getBundle("params"),
                    which,
                    false);
        }
    }
}

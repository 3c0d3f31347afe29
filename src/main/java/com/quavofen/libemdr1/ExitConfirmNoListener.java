/*
 * Click handler that ignores the click: no listener is told and nothing is stored.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;

class ExitConfirmNoListener implements DialogInterface.OnClickListener {

    final DlgExitConfirm confirm;

    ExitConfirmNoListener(DlgExitConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}

/*
 * A DialogListener for DlgExitConfirm whose click and cancel callbacks both return without doing
 * anything.
 */
package com.quavofen.libemdr1;

import android.os.Bundle;

class ExitConfirmCallback implements DlgExitConfirm.DialogListener {

    final DlgExitConfirm confirm;

    ExitConfirmCallback(DlgExitConfirm confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onDialogClicked(String tag, Bundle b, int which, boolean checked) {
    }

    @Override
    public void onDialogCancelled(String tag, Bundle b) {
    }
}

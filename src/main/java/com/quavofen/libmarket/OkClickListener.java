/*
 * Reports an OK click to the dialog's result listener with its account name, a null Bundle, the
 * clicked button's which value as result code and disconnectOnly false; without a listener it does
 * nothing.
 */
package com.quavofen.libmarket;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {
    final DlgSignInMsg dialog; //DlgSignInMsgインスタンス
    OkClickListener(DlgSignInMsg dlg) {
        dialog = dlg;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        //成功or失敗コールバックの用意が無ければ何もしない
        if (this.dialog.getResultListener() != null) {
            //コールバック呼び出し
            //データは渡さなくていい
            String accountName = this.dialog.getAccountName();
            this.dialog.getResultListener().onSignInResult(accountName, null, which, false);
        }
    }
}

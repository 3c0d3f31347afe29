/*
 * On any button click, sends a broadcast with the app-exit action and no extras through
 * AppBootstrap's context, so receivers registered for that action get it.
 */
package com.quavofen.libemdr1;

import android.content.DialogInterface;
import android.content.Intent;

class ExitBroadcastListener implements DialogInterface.OnClickListener {

    final DlgMsg01 message;

    ExitBroadcastListener(DlgMsg01 message) {
        this.message = message;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AppBootstrap.getContext().sendBroadcast(new Intent(DlgMsg01.broadcastAppExit));

    }
}

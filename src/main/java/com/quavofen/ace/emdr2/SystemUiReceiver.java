/*
 * Broadcast receiver that handles two app-defined system-UI actions. For each handled case it
 * stops the activity's running action and shows its control button again. Both actions need extras
 * to be present. A visibility change acts only when the reported flags equal
 * SYSTEM_UI_FLAG_VISIBLE, and a toggle acts only when its boolean extra is true.
 */
package com.quavofen.ace.emdr2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quavofen.mylib.android.AppUtils;

class SystemUiReceiver extends BroadcastReceiver {
  final Emdr2Activity activity;

  SystemUiReceiver(final Emdr2Activity emdr2Activity) {
    super();
    activity = emdr2Activity;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {
    final String action = intent.getAction();
    AppUtils.logWithCaller(action);

    final Bundle extras = intent.getExtras();

    if (action.equals("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_CHANGED")) {
      if (extras != null) {
        // A bundle without this key reads as 0, which is the value of SYSTEM_UI_FLAG_VISIBLE, so
        // it still stops the action and shows the button.
        final int vis = extras.getInt("IntentKeySystemUiVisibilityChanged");
        AppUtils.logWithCaller("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_CHANGED" + " vis=" + vis);
        if (vis == View.SYSTEM_UI_FLAG_VISIBLE) {
          activity.actionStop();
          activity.showControlButton();
        }
      }
    } else if (action.equals("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_TOGGLE")) {
      if (extras != null) {
        // A missing key reads as false, so such a toggle broadcast does nothing.
        boolean isFromParent = extras.getBoolean("IntentKeySystemUiVisibilityToggle");

        if (isFromParent) {
          AppUtils.logWithCaller("com.quavofen.ace.emdr2.BROADCAST_SYSTEMUI_VISIBILITY_TOGGLE" + " vis=" + isFromParent);
          activity.actionStop();
          activity.showControlButton();
        }
      }
    }
  }
}

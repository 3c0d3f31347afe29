package com.quavofen.ace.emdr2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavofen.libemdr1.DlgExitConfirm;

class MainBroadcastReceiver extends BroadcastReceiver {
  final MainActivity activity;

  MainBroadcastReceiver(final MainActivity mainActivity) {
    super();
    activity = mainActivity;
  }

  @Override
  public void onReceive(final Context context, final Intent intent) {

    // equals is called on the action without a check, so every intent sent here must carry an
    // action.
    String action = intent.getAction();

    Bundle extras = intent.getExtras();

    // Data-retrieved broadcasts are accepted but need no handling. An action that matches no
    // branch is ignored.
    if (action.equals(MainActivity.broadcastDataRetrieved)) {
      // nothing to do
    } else if (action.equals(MainActivity.broadcastReqStartupInfo)) {
      // broadcast:  get startup info
      activity.actionStartupInfo();
    } else if (action.equals(MainActivity.broadcastShareIntent1)) {
      // broadcast:  share
      activity.actionShare();
    } else if (action.equals(MainActivity.broadcastErrorCloud)) {
      // broadcast:  program error
      activity.actionError();
    } else if (action.equals(MainActivity.broadcastAppExit)) {
      // broadcast:  exit the program
      activity.appEnd(DlgExitConfirm.ExitItem.Finish);
    } else if (action.equals(MainActivity.broadcastBackOffice)) {
      // broadcast:  retrieve stuff from the backoffice
      String item = extras.getString("backOfficeText");
      // Senders must attach extras for this action, because getString is called on them without a
      // check. A missing key passes null as item.
      activity.actionBackOffice(item);
    } else if (action.equals(MainActivity.broadcastBackOfficeRetrieved)) {
      // broadcast:  backoffice has been retrieved
      activity.actionBackOfficeRetrieved();
    } else if (action.equals(MainActivity.broadcastReqLoadAd1)) {
      // broadcast:  load an ad
      activity.handler.sendEmptyMessage(MainActivity.MessageKind.LoadAd.ordinal());
    } else if (action.equals(MainActivity.broadcastPushRequest)) {
      // broadcast:  show push notification
      activity.actionPushShow();
    }
  }
}

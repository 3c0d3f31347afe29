package com.quavofen.ace.emdr2;

import android.view.View;

class ViewClickListener implements View.OnClickListener {
  final Emdr2Activity activity;

  ViewClickListener(Emdr2Activity emdr2Activity) {
    super();
    activity = emdr2Activity;
  }

  @Override
  public void onClick(final View v) {
    // The whole view is forwarded, unlike ViewIdClickListener, which passes only the id.
    activity.onClick(v);
  }
}

package com.quavofen.ace.emdr2;

import android.view.View;

/**
 * Generic implementation of OnClickLocal
 */
class ViewIdClickListener implements View.OnClickListener {
  final Emdr2Activity activity;

  ViewIdClickListener(Emdr2Activity emdr2Activity) {
    super();
    activity = emdr2Activity;
  }

  @Override
  public void onClick(final View v) {
    final int id = v.getId();

    // Only the view id reaches the activity, so views that share an id are handled the same way.
    activity.onClickLocal(id);
  }
}

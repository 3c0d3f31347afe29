/*
 * Toggle listener that passes the new checked state straight to DeviceAdj as the direction flag.
 * The stored fragment reference is not used.
 */
package com.quavofen.ace.emdr2;

import android.widget.CompoundButton;

class DirectionToggleListener implements CompoundButton.OnCheckedChangeListener {
  final CocosAdjFragment fragment;

  DirectionToggleListener(final CocosAdjFragment cocosAdjFragment) {
    super();
    fragment = cocosAdjFragment;
  }

  @Override
  public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
    DeviceAdj.setDir(isChecked);
  }
}

/*
 * Spinner listener that turns the selected position into a DeviceAdj movement mode and applies it
 * at once. An empty selection leaves the current mode as it is.
 */
package com.quavofen.ace.emdr2;

import android.view.View;
import android.widget.AdapterView;

class ModeSelectListener implements AdapterView.OnItemSelectedListener {
  final CocosAdjFragment fragment;

  ModeSelectListener(final CocosAdjFragment cocosAdjFragment) {
    super();
    fragment = cocosAdjFragment;
  }

  @Override
  public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
    // The position goes to fromIndex unchanged, so the spinner's entries must be in the same order
    // as the indices that mapping accepts.
    DeviceAdj.setModeMove(DeviceAdj.ModeMove.fromIndex(position));
  }

  @Override
  public void onNothingSelected(final AdapterView<?> parent) {
    //do nothing
  }
}

/*
 * The platform calls onItemSelected only when the position changes. Both setSelection overloads
 * check beforehand whether the position is already selected; if so, they call the listener
 * themselves after the super call.
 */
package com.quavofen.mylib.android;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * A Spinner that also reports a selection of the item already selected.
 */
public class SpinnerWithSameItem extends Spinner {

	public SpinnerWithSameItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelection(int position) {
		// Compared before super, because afterwards the position would always match.
		boolean same = position == getSelectedItemPosition();
		super.setSelection(position);
		if (same) {
			reportSame(position);
		}
	}

	@Override
	public void setSelection(int position, boolean animate) {
		boolean same = position == getSelectedItemPosition();
		super.setSelection(position, animate);
		if (same) {
			reportSame(position);
		}
	}

	private void reportSame(int position) {
		OnItemSelectedListener listener = getOnItemSelectedListener();
		if (listener != null) {
			listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
		}
	}
}

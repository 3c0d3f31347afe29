/*
 * Shared base for the dialog fragments. It keeps a title string and the DlgResultListener that
 * subclasses resolve with attachListener while building the dialog, then fetch with getListener to
 * report results.
 */
package com.quavofen.ace.dlg;

import android.support.v4.app.DialogFragment;

public class DlgFragmentBase extends DialogFragment {

	private String title;
	private DlgResultListener listener;

	public DlgFragmentBase() {
		super();
	}

	protected String getTitle() {
		return title;
	}

	public void setTitle(String dlgTitle) {
		this.title = dlgTitle;
	}

	/**
	 * The target fragment wins over the activity. When skipListener is true the listener stays
	 * null, so callers of getListener must check for null.
	 */
	protected void attachListener(boolean skipListener) {
		if (!skipListener) {
			if (getTargetFragment() != null
					&& getTargetFragment() instanceof DlgResultListener) {
				listener = (DlgResultListener) getTargetFragment();
			} else if (getActivity() instanceof DlgResultListener) {
				listener = (DlgResultListener) getActivity();
			} else {
				String msg = "Is setTargetFragment() called? or "
						+ getActivity().toString() + " must implemenet "
						+ DlgResultListener.class.getName();
				throw new ClassCastException(msg);
			}
		}
	}

	protected DlgResultListener getListener() {
		return listener;
	}

}

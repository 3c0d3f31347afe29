package org.mariotaku.twidere.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: a list of
 * tweets. Without the other program's account store it lists none.
 */
public class HomeTimelineFragment extends Fragment {
	private boolean enableClick = true;
	private boolean enableLongClick = true;

	public void setEnableClick(boolean enable) {
		enableClick = enable;
	}

	public void setEnableLongClick(boolean enable) {
		enableLongClick = enable;
	}

	/** An empty list has no text to size. */
	public void setTextSize(int size) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		list.setClickable(enableClick);
		list.setLongClickable(enableLongClick);
		return list;
	}
}

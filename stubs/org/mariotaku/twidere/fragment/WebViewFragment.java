package org.mariotaku.twidere.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: shows its "uri"
 * argument in a WebView.
 */
public class WebViewFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView view = new WebView(getActivity());
		view.loadUrl(getArguments().getString("uri"));
		return view;
	}
}

package org.mariotaku.twidere.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Stand-in for code of another program (a Twitter client) that no registry serves: a list fragment
 * over a PullToRefreshListView that hands each pull to its subclass.
 */
public abstract class BasePullToRefreshListFragment extends ListFragment {

	private PullToRefreshListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		listView = new PullToRefreshListView(getActivity());
		listView.setId(android.R.id.list);
		listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onPullDownToRefresh() {
				BasePullToRefreshListFragment.this.onPullDownToRefresh();
			}

			@Override
			public void onPullUpToRefresh() {
				BasePullToRefreshListFragment.this.onPullUpToRefresh();
			}
		});
		return listView;
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return listView;
	}

	protected abstract void onPullDownToRefresh();

	protected abstract void onPullUpToRefresh();
}

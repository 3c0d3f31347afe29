package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for a pull-to-refresh list library that no registry serves under these names: a
 * ListView that reports a pull down at its top or a pull up at its bottom, longer than a
 * threshold, and stays refreshing until onRefreshComplete() ends it.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Ends the refresh. */
	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && !refreshing && listener != null) {
			float pull = ev.getY() - downY;
			float threshold = 48 * getResources().getDisplayMetrics().density;
			if (pull > threshold && !canScrollVertically(-1)) {
				refreshing = true;
				listener.onPullDownToRefresh();
			} else if (-pull > threshold && !canScrollVertically(1)) {
				refreshing = true;
				listener.onPullUpToRefresh();
			}
		}
		return super.onTouchEvent(ev);
	}
}

package com.vellano.picsns.view.discover;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the list from its start; pull up loads the next page. While a page is loading,
 * or after the last one, a pull only ends the gesture.
 */
final class PoActListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PoActListActivity activity;

	PoActListRefreshListener(PoActListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.isLoading) {
			refreshView.onRefreshComplete();
		} else {
			activity.loadedCount = 0;
			activity.noMoreData = false;
			activity.loadPage("down");
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.isLoading || activity.noMoreData) {
			refreshView.onRefreshComplete();
		} else {
			activity.loadPage("up");
		}
	}
}

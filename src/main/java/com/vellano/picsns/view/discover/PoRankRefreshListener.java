package com.vellano.picsns.view.discover;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down reloads the header and the ranking from its start; pull up loads the next page of the
 * ranking, or only ends the gesture after the last one.
 */
final class PoRankRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final PoRankActivity activity;

	PoRankRefreshListener(PoRankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadedCount = 0;
		activity.noMoreData = false;
		activity.loadTagDetail();
		activity.loadTagList("down");
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (activity.noMoreData) {
			refreshView.onRefreshComplete();
		} else {
			activity.loadTagList("up");
		}
	}
}

/*
 * Drives the tag detail activity's pull-to-refresh list: a pull down restarts the feed from index
 * 0 as a "down" request, and a pull up fetches the next 22 items as "up". While the activity's
 * isScrollable flag shows a request in flight, both directions hand the refresh view to
 * postRefreshDelayed instead of submitting another request.
 */
package com.vellano.picsns.view.discover;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DiscoverTagDetailRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	final DiscoverTagDetailActivity activity;

	DiscoverTagDetailRefreshListener(
			DiscoverTagDetailActivity discoverTagDetailActivity) {
		this.activity = discoverTagDetailActivity;
	}

	@Override
	public final void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Stamps the last-updated label with the current date and time, all abbreviated, before
		// deciding whether to reload.
		String label = DateUtils.formatDateTime(activity.context, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (activity.isScrollable) {
			DiscoverTagDetailActivity.postRefreshDelayed(activity, refreshView);
			return;
		} else {
			DiscoverTagDetailActivity.resetPageIndex(activity);
			DiscoverTagDetailActivity.resetLoadingState(activity);
			activity.loadFeed(activity.pageIndex, activity.pageIndex + 21,
					"down");
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// isLoading also blocks a pull up, while a pull down ignores it and resets the loading
		// state itself.
		if (activity.isScrollable || activity.isLoading) {
			DiscoverTagDetailActivity.postRefreshDelayed(activity, refreshView);
		} else {
			activity.loadFeed(activity.pageIndex, activity.pageIndex + 21,
					"up");
		}
	}
}

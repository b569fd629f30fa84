package com.vellano.picsns.shop.tabs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads the first page; pulling up loads the next one. A pull while a page is
 * loading, or a pull up after the last page, only closes the indicator.
 */
final class RefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final PasterCollectionActivity activity;

	RefreshListener(PasterCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (activity.isLoading) {
			PasterCollectionActivity.scheduleRefresh(activity, refreshView);
			return;
		}
		activity.noMoreData = false;
		PasterCollectionActivity.resetPageIndex(activity);
		PasterCollectionActivity.requestPage(activity, "down");
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (activity.isLoading || activity.noMoreData) {
			PasterCollectionActivity.scheduleRefresh(activity, refreshView);
			return;
		}
		PasterCollectionActivity.requestPage(activity, "up");
	}
}

/*
 * Pull-to-refresh handler for the main feed. With no network, either direction ends the refresh at
 * once and shows a load error. Otherwise pull-down resets paging and reloads, and pull-up loads
 * from the current page index. Each request covers pageIndex to pageIndex plus 21.
 */
package com.vellano.picsns.view.feeds;

import android.text.format.DateUtils;

import com.vellano.picsns.util.NetworkUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeedViewRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	final FeedView view;
	
	FeedViewRefreshListener(FeedView view) {
		super();
		this.view = view;
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String timeLabel = DateUtils.formatDateTime(this.view.getContext(), System.currentTimeMillis(), 524305);
		// The last-updated label is set before any check, so it changes even when the refresh is
		// refused.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(timeLabel);

		boolean isNetworkConnected = NetworkUtils.isNetworkConnected(this.view.context);
		if ((this.view.isScrollable) || (!isNetworkConnected)) {
			refreshView.onRefreshComplete();
			if (!isNetworkConnected) {
				FeedView.showLoadError(this.view);
			}
		} else {
			FeedView.resetPageIndex(this.view);
			FeedView.resetLoading(this.view);
			// pageIndex is read after resetPageIndex, so the requested range starts from the reset
			// value.
			FeedView.loadPage(this.view, this.view.pageIndex, this.view.pageIndex + 21, "down");
		}
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		boolean isNetworkConnected = NetworkUtils.isNetworkConnected(this.view.context);
		// A running load blocks pull-up but not pull-down, which clears the loading state instead.
		if ((this.view.isScrollable) || (this.view.isLoading) || (!isNetworkConnected)) {
			refreshView.onRefreshComplete();
			if (!isNetworkConnected) {
				FeedView.showLoadError(this.view);
			}
		} else {
			FeedView.loadPage(this.view, this.view.pageIndex, this.view.pageIndex + 21, "up");
		}
	}
}

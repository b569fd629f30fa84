/*
 * Pull-to-refresh handler for the topic view. Pulling down resets paging and loading state and
 * reloads; pulling up loads more unless a load is running. While isScrollable is set, both
 * directions just end the refresh at once.
 */
package com.vellano.picsns.view.feeds;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class FeedTopicRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	final FeedTopicView view;
	
	FeedTopicRefreshListener(FeedTopicView view) {
		super();
		this.view = view;
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		if (this.view.isScrollable) {
			refreshView.onRefreshComplete();
		} else {
			FeedTopicView.resetPageIndex(this.view);
			FeedTopicView.resetLoading(this.view);
			// The resets run before loadTopics, so this load starts from the reset page state.
			this.view.loadTopics(3, "down");
		}
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (this.view.isScrollable) {
			refreshView.onRefreshComplete();
		} else if (this.view.isLoading) {
			refreshView.onRefreshComplete();
		} else {
			this.view.loadTopics(1, "up");
		}
	}
}

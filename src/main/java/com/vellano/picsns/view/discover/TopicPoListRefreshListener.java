/*
 * Pull-to-refresh handler for the topic list: a pull down resets paging and loading state and
 * reloads with "down", and a pull up loads with "up" unless isLoading is set. While isScrollable
 * is set, either gesture just ends at once.
 */
package com.vellano.picsns.view.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TopicPoListRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	
	final TopicPoListActivity activity;
	TopicPoListRefreshListener(TopicPoListActivity topicActivity)
	{
		activity = topicActivity;
	}
	
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView)
	{
		if (activity.isScrollable) {
			refreshView.onRefreshComplete();
		} else {
			TopicPoListActivity.resetPageIndex(activity);
			TopicPoListActivity.resetLoading(activity);
			TopicPoListActivity.loadPoList(activity, "down");
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView)
	{
		if (activity.isScrollable) {
			refreshView.onRefreshComplete();
		} else {
			if (activity.isLoading) {
				refreshView.onRefreshComplete();
			} else {
				TopicPoListActivity.loadPoList(activity, "up");
			}
		}
	}
}

/*
 * Pull-to-refresh handler that calls loadTagFeeds for both pull directions, so up and down start
 * the same load; it does not call onRefreshComplete itself.
 */
package com.vellano.picsns.view.feeds;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TagPoListRefreshListener implements PullToRefreshBase.OnRefreshListener2
{
	final TagPoListActivity activity;
	
	TagPoListRefreshListener(TagPoListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadTagFeeds();
	}

	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		this.activity.loadTagFeeds();
	}
}

/*
 * Runnable for the tag detail screen that ends the given pull-to-refresh view's refreshing state
 * when run, just as the container's refresh-complete runnable does.
 */
package com.vellano.picsns.view.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TagDetailRefreshRunnable implements Runnable {
	private final PullToRefreshBase pullToRefresh;
	final DiscoverTagDetailActivity tagDetailActivity;

	TagDetailRefreshRunnable(DiscoverTagDetailActivity activity, PullToRefreshBase base) {
		tagDetailActivity = activity;
		pullToRefresh = base;
	}

	@Override
	public final void run() {
		pullToRefresh.onRefreshComplete();
	}
}

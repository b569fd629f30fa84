/*
 * Wraps one pull-to-refresh view so its onRefreshComplete call can be passed around and run later
 * as a Runnable.
 */
package com.vellano.picsns.view.discover;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ContainerRefreshCompleteRunnable implements Runnable {
	final DiscoverViewContainer container;
	private final PullToRefreshBase pullToRefresh;

	ContainerRefreshCompleteRunnable(DiscoverViewContainer viewContainer, PullToRefreshBase base) {
		container = viewContainer;
		pullToRefresh = base;
	}

	@Override
	public final void run() {
		pullToRefresh.onRefreshComplete();
	}
}

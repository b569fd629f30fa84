/*
 * A Runnable that ends the given view's pull-to-refresh indicator when it runs;
 * SearchUserPageView.refreshDelayed posts it 500 ms later through its handler.
 */
package com.vellano.picsns.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class UserRefreshCompleteTask implements Runnable {
	final SearchUserPageView userView;
	private final PullToRefreshBase refreshTarget;

	UserRefreshCompleteTask(SearchUserPageView userView,
			PullToRefreshBase refreshTarget) {
		this.userView = userView;
		this.refreshTarget = refreshTarget;
	}

	@Override
	public final void run() {
		refreshTarget.onRefreshComplete();
	}
}

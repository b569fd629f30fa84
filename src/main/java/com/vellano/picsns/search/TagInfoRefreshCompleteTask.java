/*
 * A Runnable that ends the given view's pull-to-refresh indicator when it runs, so the completion
 * can be posted to a handler instead of called at once.
 */
package com.vellano.picsns.search;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class TagInfoRefreshCompleteTask implements Runnable {
	final SearchTagInfoPageView tagInfoView;
	private final PullToRefreshBase refreshTarget;

	TagInfoRefreshCompleteTask(SearchTagInfoPageView tagInfoView,
			PullToRefreshBase refreshTarget) {
		this.tagInfoView = tagInfoView;
		this.refreshTarget = refreshTarget;
	}

	@Override
	public final void run() {
		refreshTarget.onRefreshComplete();
	}
}

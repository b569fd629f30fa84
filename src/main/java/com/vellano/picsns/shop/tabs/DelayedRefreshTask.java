package com.vellano.picsns.shop.tabs;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Closes the pull indicator of a pull that loads nothing (a load is running or no page is left).
 */
final class DelayedRefreshTask implements Runnable {
	final PasterCollectionActivity activity;
	private final PullToRefreshBase refreshView;

	DelayedRefreshTask(PasterCollectionActivity activity, PullToRefreshBase refreshView) {
		this.activity = activity;
		this.refreshView = refreshView;
	}

	@Override
	public final void run() {
		refreshView.onRefreshComplete();
	}
}

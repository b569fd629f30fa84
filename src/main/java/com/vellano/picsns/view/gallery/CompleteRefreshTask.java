/*
 * Runnable that RefreshListener posts with a short delay, so a pull it turned down still has its
 * refresh animation ended.
 */
package com.vellano.picsns.view.gallery;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class CompleteRefreshTask implements Runnable {
	private final PullToRefreshBase refreshView;
	final RefreshListener refreshListener;

	CompleteRefreshTask(RefreshListener refreshListener,
			final PullToRefreshBase refreshView) {
		this.refreshListener = refreshListener;
		this.refreshView = refreshView;
	}

	@Override
	public final void run() {
		refreshView.onRefreshComplete();
	}
}

package com.vellano.picsns.view.message;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down on the message list reloads it.
 */
final class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final MessageView view;

	MessageRefreshListener(MessageView view) {
		this.view = view;
	}

	public final void onRefresh(PullToRefreshBase refreshView) {
		view.onResume();
	}
}

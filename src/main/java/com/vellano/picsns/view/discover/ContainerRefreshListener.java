/*
 * Pull-to-refresh handler for a discover container. A pull down stamps the current time, formatted
 * by DateUtils, as the last-updated label, then resets paging and loading state and reloads with
 * "down". A pull up loads with "up" from the current page index. Both directions only end the
 * gesture while isScrollable is set, and a pull up also ends at once while isLoading is set. When
 * the container has a handler, it is sent message 2 before each load.
 */
package com.vellano.picsns.view.discover;

import android.os.Message;
import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ContainerRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final DiscoverViewContainer container;

	ContainerRefreshListener(DiscoverViewContainer viewContainer) {
		container = viewContainer;

	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String s = DateUtils.formatDateTime(container.getContext(), System.currentTimeMillis(), 524305);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(s);
		if (container.isScrollable) {
			DiscoverViewContainer.postRefreshComplete(container, refreshView);
		} else {
			Message msg;
			if (container.handler != null) {
				msg = new Message();
				msg.what = 2;
				container.handler.sendMessage(msg);
			}
			// Paging and the feed must be reset before loadFeed reads pageIndex, so the reload
			// starts from the first page.
			DiscoverViewContainer.resetPageIndex(container);
			DiscoverViewContainer.resetLoading(container);
			container.loadFeed(container.pageIndex, container.pageIndex + 21, "down");
		}
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (container.isScrollable || container.isLoading) {
			DiscoverViewContainer.postRefreshComplete(container, refreshView);
		} else {
			if (container.handler != null) {
				Message msg = new Message();
				msg.what = 2;
				container.handler.sendMessage(msg);
			}
			// Paging is not reset here, so the requested range starts at the current pageIndex
			// rather than at the first page.
			container.loadFeed(container.pageIndex, container.pageIndex + 21, "up");
		}
	}
}

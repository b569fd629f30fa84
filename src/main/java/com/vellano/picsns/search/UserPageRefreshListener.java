package com.vellano.picsns.search;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handling for the user page. Request ids carry "down_" or "up_" plus the current keyword.
 */
final class UserPageRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final SearchUserPageView userView;

	UserPageRefreshListener(SearchUserPageView userView) {
		this.userView = userView;
	}

	/**
	 * Stamps the current time on the label. While loading, only the indicator ends. Otherwise
	 * pageIndex and isLoading reset and indexes 0 to 21 are requested.
	 */
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(userView.getContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		if (userView.isScrollable) {
			userView.refreshDelayed(refreshView);
		} else {
			userView.pageIndex = 0;
			userView.isLoading = false;
			String keyword = userView.getKeyword();
			if (keyword != null) {
				userView.requestPage(userView.pageIndex, userView.pageIndex + 21,
						new StringBuilder("down_").append(keyword).toString());
			}
		}
	}

	/**
	 * Skipped while loading or when isLoading is set; otherwise asks for 21 more from offset,
	 * appended under "up_".
	 */
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (userView.isScrollable || userView.isLoading) {
			userView.refreshDelayed(refreshView);
		} else {
			String keyword = userView.getKeyword();
			if (keyword != null) {
				userView.requestPage(userView.pageIndex, userView.pageIndex + 21,
						new StringBuilder("up_").append(keyword).toString());
			}
		}
	}
}

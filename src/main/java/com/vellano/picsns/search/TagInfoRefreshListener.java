package com.vellano.picsns.search;

import android.text.format.DateUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handling for the tag page. Request ids use the "down_" or "up_" prefix plus the current
 * keyword.
 */
final class TagInfoRefreshListener implements
		PullToRefreshBase.OnRefreshListener2 {
	final SearchTagInfoPageView tagInfoView;

	TagInfoRefreshListener(SearchTagInfoPageView tagInfoView) {
		this.tagInfoView = tagInfoView;
	}

	/**
	 * Stamps the current time on the label. While a load is running, only the indicator ends.
	 * Otherwise pageIndex and isLoading reset and indexes 0 to 21 are requested.
	 */
	@Override
	public final void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(tagInfoView.getContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		if (tagInfoView.isScrollable) {
			tagInfoView.completeRefreshLater(refreshView);
		} else {
			tagInfoView.pageIndex = 0;
			tagInfoView.isLoading = false;
			String keyword = tagInfoView.getKeyword();
			if (keyword != null) {
				tagInfoView.requestTags(
						tagInfoView.pageIndex,
						tagInfoView.pageIndex + 21,
						new StringBuilder("down_").append(keyword)
								.toString());
			}
		}
	}

	/**
	 * Skipped while loading or when isLoading is set; otherwise the next page is requested from
	 * offset.
	 */
	@Override
	public final void onPullUpToRefresh(PullToRefreshBase refreshView) {
		if (tagInfoView.isScrollable || tagInfoView.isLoading) {
			tagInfoView.completeRefreshLater(refreshView);
		} else {
			String keyword = tagInfoView.getKeyword();
			if (keyword != null) {
				tagInfoView.requestTags(
						tagInfoView.pageIndex,
						tagInfoView.pageIndex + 21,
						new StringBuilder("up_").append(keyword)
								.toString());
			}
		}
	}
}

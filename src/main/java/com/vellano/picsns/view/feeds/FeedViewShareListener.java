/*
 * Item click listener that opens the search screen from the feed view's context, whatever position
 * is clicked.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;
import com.vellano.picsns.util.NavigationUtils;

final class FeedViewShareListener implements ItemClickListener
{
	final FeedView view;
	
	FeedViewShareListener(FeedView view) {
		super();
		this.view = view;
	}

	public final void onItemClick2(View view, int position) {
		NavigationUtils.openSearch(this.view.getContext());
	}
}

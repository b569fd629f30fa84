package com.vellano.picsns.view.feeds;

import android.view.View;

/**
 * Forwards a click to the detail screen's load-more-comments action.
 */
final class FeedDetailLoadClickListener implements View.OnClickListener
{
	final FeedDetailActivity activity;
	
	FeedDetailLoadClickListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		this.activity.loadMoreComments();
	}
}

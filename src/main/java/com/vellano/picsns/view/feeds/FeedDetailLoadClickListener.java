package com.vellano.picsns.view.feeds;

import android.view.View;

/**
 * Forwards a click to the detail screen's delete-comment action (the like slot of the reply bar).
 */
final class FeedDetailLoadClickListener implements View.OnClickListener
{
	final FeedDetailActivity activity;
	
	FeedDetailLoadClickListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		FeedDetailActivity.deleteComment(this.activity);
	}
}

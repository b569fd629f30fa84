package com.vellano.picsns.view.feeds;

import android.view.View;

final class FeedDetailHideCommentClickListener implements View.OnClickListener
{
	final FeedDetailActivity activity;
	
	FeedDetailHideCommentClickListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Hides the reply bar with GONE, so it also gives up its layout space.
	 */
	public final void onClick(View v) {
		this.activity.replyBar.setVisibility(View.GONE);
	}
}

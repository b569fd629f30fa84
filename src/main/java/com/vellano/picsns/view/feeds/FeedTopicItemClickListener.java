/*
 * Click listener that the topic list adapter attaches to each row's footer, keeping a reference
 * back to that adapter.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

final class FeedTopicItemClickListener implements View.OnClickListener
{
	final FeedTopicListAdapter adapter;
	
	FeedTopicItemClickListener(FeedTopicListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	public final void onClick(View v) {
	}
}

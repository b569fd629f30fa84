/*
 * Item click listener that closes the tag photo list activity, whatever position is clicked.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

final class TagPoListFinishListener implements ItemClickListener
{
	final TagPoListActivity activity;
	
	TagPoListFinishListener(TagPoListActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick2(View view, int position) {
		this.activity.finish();
	}
}

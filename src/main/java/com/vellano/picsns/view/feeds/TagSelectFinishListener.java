/*
 * Item click listener that finishes the tag selection activity when position 1 is clicked and
 * ignores every other position.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

final class TagSelectFinishListener implements ItemClickListener
{
	final TagSelectActivity activity;
	
	TagSelectFinishListener(TagSelectActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick2(View view, int position) {
		if (position == 1) {
			this.activity.finish();
		}
	}
}

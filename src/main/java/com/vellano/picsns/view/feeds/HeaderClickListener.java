/*
 * Header item-click listener for the tag editor: a tap at position 1 finishes the activity, and
 * any other position is ignored.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

final class HeaderClickListener implements ItemClickListener
{
	final TagEditActivity activity;
	
	HeaderClickListener(TagEditActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick2(View view, int position) {
		// The back icon (position 1) closes the editor.
		if (position == 1) {
			this.activity.finish();
		}
	}
}

/*
 * Routes item clicks by position to the detail activity. Position 1 finishes it, position 2 shows
 * its confirmation dialog, and any other position is ignored.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

import com.vellano.picsns.core.view.ItemClickListener;

final class FeedDetailMenuListener implements ItemClickListener
{
	final FeedDetailActivity activity;
	
	FeedDetailMenuListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onItemClick2(View view, int postion) {
		if (postion == 1) {
			this.activity.finish();
		} else if (postion == 2) {
			this.activity.showConfirmDialog();
		}
	}
}

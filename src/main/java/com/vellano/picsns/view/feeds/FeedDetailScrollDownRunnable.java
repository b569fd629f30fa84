/*
 * Runnable that, when run, scrolls the detail activity's scroll view fully to the bottom using
 * FOCUS_DOWN.
 */
package com.vellano.picsns.view.feeds;

import android.view.View;

final class FeedDetailScrollDownRunnable implements Runnable
{
	final FeedDetailActivity activity;
	
	FeedDetailScrollDownRunnable(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void run() {
		this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
	}
}

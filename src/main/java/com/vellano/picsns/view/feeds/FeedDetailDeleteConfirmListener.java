/*
 * Dialog click handler. It dismisses the dialog and then calls the static deleteFeed on the
 * activity it was built with.
 */
package com.vellano.picsns.view.feeds;

import android.content.DialogInterface;

final class FeedDetailDeleteConfirmListener implements DialogInterface.OnClickListener
{
	final FeedDetailActivity activity;
	
	FeedDetailDeleteConfirmListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		FeedDetailActivity.deleteFeed(this.activity);
	}
}

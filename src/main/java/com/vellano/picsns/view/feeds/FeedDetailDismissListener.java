/*
 * Dialog click handler that only closes the dialog, whatever button index it gets, and changes
 * nothing on the activity.
 */
package com.vellano.picsns.view.feeds;

import android.content.DialogInterface;

final class FeedDetailDismissListener implements DialogInterface.OnClickListener
{
	final FeedDetailActivity activity;
	
	FeedDetailDismissListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

package com.vellano.picsns.view.feeds;

import android.content.DialogInterface;

/**
 * The delete dialog's confirm button: takes the tag off the post.
 */
final class PositiveButtonListener implements DialogInterface.OnClickListener
{
	final TagEditActivity activity;
	final long tagId;
	
	PositiveButtonListener(TagEditActivity activity, long tagId) {
		super();
		this.activity = activity;
		this.tagId = tagId;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.activity.commitTagBest(this.tagId, false);
	}
}

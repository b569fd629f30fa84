package com.vellano.picsns.view.feeds;

import android.content.DialogInterface;

/**
 * The delete dialog's cancel button: the tag stays on the post.
 */
final class NegativeButtonListener implements DialogInterface.OnClickListener
{
	final TagEditActivity activity;
	
	NegativeButtonListener(TagEditActivity activity, long tagId) {
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

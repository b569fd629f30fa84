/*
 * Send-button handler. An empty comment field shows a toast built from a string resource;
 * otherwise the field's text goes to sendComment.
 */
package com.vellano.picsns.view.feeds;

import android.text.TextUtils;
import android.view.View;

import com.vellano.picsns.util.ToastUtils;

final class FeedDetailSendClickListener implements View.OnClickListener
{
	final FeedDetailActivity activity;
	
	FeedDetailSendClickListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	public final void onClick(View v) {
		// Only zero-length text counts as empty here, so text made only of spaces is still sent.
		if (TextUtils.isEmpty(this.activity.commentEdit.getText().toString())) {
			ToastUtils.makeToast(this.activity, this.activity.getString(2131230797)).show();
		} else {
			this.activity.sendComment(this.activity.commentEdit.getText().toString());
		}
	}
}

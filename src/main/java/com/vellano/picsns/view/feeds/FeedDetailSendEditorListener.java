/*
 * Keyboard action handler that matches the send button. On the IME send action it checks the
 * comment text and sends it, and for any other action id it declines.
 */
package com.vellano.picsns.view.feeds;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.vellano.picsns.util.ToastUtils;

final class FeedDetailSendEditorListener implements TextView.OnEditorActionListener
{
	final FeedDetailActivity activity;
	
	FeedDetailSendEditorListener(FeedDetailActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Returning true tells the TextView the action was consumed; returning false for other ids
	 * lets the default editor handling run.
	 */
	public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
		boolean flag = true;
		if (actionId == EditorInfo.IME_ACTION_SEND) {
			// This is the same emptiness check as the send button, so an empty field shows the
			// toast instead of sending.
			if (TextUtils.isEmpty(this.activity.commentEdit.getText().toString())) {
				ToastUtils.makeToast(this.activity, this.activity.getString(2131230797)).show();
			} else {
				this.activity.sendComment(this.activity.commentEdit.getText().toString());
			}
		} else {
			flag = false;
		}
		return flag;
	}
}

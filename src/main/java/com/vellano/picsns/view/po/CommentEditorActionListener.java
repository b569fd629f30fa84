/*
 * Handles the send action from the comment input field. An empty input shows a hint toast and
 * keeps the screen open; otherwise the text goes back to the caller as the extra_comment result
 * and the activity finishes.
 */
package com.vellano.picsns.view.po;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ToastUtils;

final class CommentEditorActionListener implements
		TextView.OnEditorActionListener {
	final CommentInputActivity activity;

	CommentEditorActionListener(CommentInputActivity paramCommentInputActivity) {
		this.activity = paramCommentInputActivity;
	}

	@Override
	public final boolean onEditorAction(TextView paramTextView,
			int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = false;
		// 4 = EditorInfo.IME_ACTION_SEND
		if (paramInt == 4) {
			if (TextUtils.isEmpty(this.activity.inputEditText
					.getText().toString()))
				ToastUtils.makeText(this.activity, this.activity.getString(R.string.input_hint))
						.show();
			else {
				Intent localIntent = new Intent();
				localIntent.putExtra("extra_comment", this.activity.inputEditText
						.getText().toString());
				// -1 is Activity.RESULT_OK, so the caller's onActivityResult receives the comment.
				this.activity.setResult(-1, localIntent);
				this.activity.finish();
			}
			// Any send action is reported as consumed, even with empty input, and other actions
			// return false so default handling goes on.
			bool = true;
		}
		return bool;
	}
}

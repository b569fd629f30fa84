/*
 * Main-thread handler that receives SubmitFeedbackTask's outcome in the message's what field: 1
 * means success, and any other value means failure.
 */
package com.vellano.picsns.view.me.setting;

import android.os.Handler;
import android.os.Message;

import com.vellano.picsns.util.ToastUtils;
import com.vellano.picsns.view.ViewHelper;

/**
 * Result of SubmitFeedbackTask: closes the progress dialog and reports; on success the form closes.
 */
final class FeedbackHandler extends Handler {
	final PoSettingHelpFeedbackActivity activity;

	FeedbackHandler(PoSettingHelpFeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The task runs on another thread and may report after the activity is destroyed; such
		// late messages are dropped.
		if (activity.destroyed)
			return;
		ViewHelper.dismissSafely(activity.progressDialog);
		if (msg.what == 1) {
			ToastUtils.makeText(activity, "反馈提交成功").show();
			activity.finish();
		} else {
			ToastUtils.makeText(activity, "反馈提交失败").show();
		}
	}
}

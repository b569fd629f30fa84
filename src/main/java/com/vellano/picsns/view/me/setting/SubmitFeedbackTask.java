package com.vellano.picsns.view.me.setting;

/**
 * Sends the feedback off the main thread; the handler gets 1 on success, 0 on failure.
 */
final class SubmitFeedbackTask implements Runnable {
	final PoSettingHelpFeedbackActivity activity;
	final String content;
	final String contact;

	SubmitFeedbackTask(PoSettingHelpFeedbackActivity activity, String content, String contact) {
		this.activity = activity;
		this.content = content;
		this.contact = contact;
	}

	@Override
	public final void run() {
		boolean ok = activity.feedbackHelper.submitFeedback(content, contact);
		activity.handler.sendEmptyMessage(ok ? 1 : 0);
	}
}

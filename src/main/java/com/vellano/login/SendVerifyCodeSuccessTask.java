/*
 * After a code is sent, closes any progress dialog and saves the phone number with the current
 * time. It then shows the sent hint for that number.
 */
package com.vellano.login;

import com.vellano.login.helper.LoginUtils;

final class SendVerifyCodeSuccessTask implements Runnable {

	final SendVerifyCodeTask task;

	SendVerifyCodeSuccessTask(SendVerifyCodeTask task) {
		this.task = task;
	}

	@Override
	public void run() {

		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}

		LoginUtils.saveCheckCodeInfo(task.activity,
				task.activity.phoneNumber, System.currentTimeMillis());

		task.activity.showCodeSentHint(task.activity.phoneNumber);
	}
}

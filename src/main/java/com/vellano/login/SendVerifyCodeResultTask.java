/*
 * Handles a failed send-code request. It closes the progress dialog if one exists, toasts the
 * server message and calls enableSendCodeButton to restore the send button.
 */
package com.vellano.login;

import android.widget.Toast;

import com.vellano.login.model.ApiResponse;

final class SendVerifyCodeResultTask implements Runnable {

	final SendVerifyCodeTask task;
	private final ApiResponse result;

	SendVerifyCodeResultTask(SendVerifyCodeTask task, ApiResponse apiResponse) {
		this.task = task;
		this.result = apiResponse;
	}

	@Override
	public void run() {
		// The dialog may be null, so it is checked before dismissing.
		if (task.activity.progressDialog != null) {
			task.activity.progressDialog.dismiss();
		}

		Toast.makeText(task.activity.getApplicationContext(), result.getResultMessage(),
				Toast.LENGTH_LONG).show();

		RegisterOrBindActivity.enableSendCodeButton(task.activity);
	}
}

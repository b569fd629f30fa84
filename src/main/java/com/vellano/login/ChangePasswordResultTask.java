/*
 * Reports a change-password response from ChangePasswordTask. Success shows a fixed confirmation
 * toast and finishes ChangePasswordActivity. Failure shows the server message and leaves the
 * screen open for another try.
 */
package com.vellano.login;

import android.widget.Toast;

import com.vellano.login.model.ApiResponse;

final class ChangePasswordResultTask implements Runnable {
	final ChangePasswordTask task;
	private final ApiResponse result;

	ChangePasswordResultTask(ChangePasswordTask task, ApiResponse apiResponse) {
		this.task = task;
		this.result = apiResponse;
	}

	@Override
	public void run() {
		if (result.isSuccess()) {
			Toast.makeText(task.listener.activity, "修改密码成功",
					Toast.LENGTH_LONG).show();
			task.listener.activity.finish();
		} else {
			Toast.makeText(task.listener.activity, result.getResultMessage(),
					Toast.LENGTH_LONG).show();
		}
	}
}

/*
 * Sends the old and new passwords to the ChangePassWord endpoint from a pool thread. It then hands
 * the response to ChangePasswordResultTask through the activity's handler.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;

final class ChangePasswordTask implements Runnable {
	final ChangePasswordSubmitListener listener;
	private final String newPassword;
	private final String oldPassword;

	/**
	 * The order is new password then old, so callers must not swap the two strings.
	 */
	ChangePasswordTask(ChangePasswordSubmitListener listener, String newPassword, String oldPassword) {
		this.listener = listener;
		this.newPassword = newPassword;
		this.oldPassword = oldPassword;
	}

	@Override
	public void run() {
		try {
			// With no valid session it returns before any request, so no toast appears and the
			// activity stays open.
			if (!ApiClient.isSessionValid(listener.activity))
				return;
			JSONObject postData = new JSONObject();
			postData.put("newpassword", newPassword);
			postData.put("oldpassword", oldPassword);
			String content = postData.toString();

			HashMap<String, String> params = new HashMap<String, String>();

			ApiClient apiClient = new ApiClient(
					"https://api.login.example/account/ChangePassWord");

			ApiClient.fillCommonParams(params,
					listener.activity.getApplicationContext(), content);

			ApiResponse apiResponse = apiClient
					.postRequest(
							params,
							content,
							6);

			// Toast and finish() run in the posted task rather than on this pool thread.
			listener.activity.handler.post(new ChangePasswordResultTask(this, apiResponse));
		} catch (Exception e) {
			// Any exception is only printed, and no result task is posted.
			e.printStackTrace();
		}
	}
}

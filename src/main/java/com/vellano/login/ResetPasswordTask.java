/*
 * Sends the phone number, verification code and new password to the Resetpassword endpoint, with a
 * fixed country code of "86". It then posts the response to ResetPasswordResultTask through the
 * activity's handler.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;

/**
 * 重置密码任务
 * 
 */
final class ResetPasswordTask implements Runnable {
    private final String newPassword;
    final RegisterOrBindActivity activity;

    ResetPasswordTask(RegisterOrBindActivity activity, String newPassword) {
        this.activity = activity;
        this.newPassword = newPassword;
    }

    @Override
    public void run() {
        try {
            // Unlike the bind and change-password tasks, which return when isSessionValid fails,
            // this calls ensureSession and sends the request unless that call throws.
            ApiClient.ensureSession(activity);
            JSONObject postData = new JSONObject();
            postData.put("phonecountrycode", "86");
            // This is the number the submit listener cleaned and wrote back, so it matches what
            // the field shows.
            postData.put("phonenumber", activity.phoneNumber);
            postData.put("validatecode",
                    this.activity.checkCodeInput.getText().toString());
            postData.put("newpassword", newPassword);

            String content = postData.toString();
            HashMap<String, String> params = new HashMap<String, String>();
            ApiClient apiClient = new ApiClient(
                    "https://api.login.example/account/Resetpassword");
            ApiClient.fillCommonParams(params,
                    this.activity.getApplicationContext(), content);

            ApiResponse apiResponse = apiClient.postRequest(params, content,
                    6);
            activity.handler.post(new ResetPasswordResultTask(this, apiResponse));

        } catch (Exception e) {
            // On any exception only a stack trace is printed, and no result task is posted.
            e.printStackTrace();
        }
    }
}

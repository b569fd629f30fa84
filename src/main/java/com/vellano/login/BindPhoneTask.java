/*
 * Sends the phone number and verification code held by RegisterOrBindActivity to the BindUserPhone
 * endpoint, with a fixed country code of "86". It then posts the response to the activity's
 * handler, where BindPhoneResultTask handles it.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;

/**
 * 绑定手机号
 * 
 */
final class BindPhoneTask implements Runnable {
    final RegisterOrBindActivity activity;

    BindPhoneTask(RegisterOrBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // Without a valid session the task returns before building the request, and nothing is
            // posted to the handler.
            if (!ApiClient.isSessionValid(activity)) {
                return;
            }

            JSONObject postData = new JSONObject();
            postData.put("newcountrycode", "86");
            postData.put("newnumber", this.activity.phoneNumber);
            // The code is read from the input field when the task runs, not when it is created.
            postData.put("validatecode", this.activity.checkCodeInput.getText()
                    .toString());
            String content = postData.toString();

            HashMap<String, String> params = new HashMap<String, String>();

            ApiClient apiClient = new ApiClient(
                    "https://api.login.example/account/BindUserPhone");

            // The finished body string is passed in here as well, so it must be fully built before
            // this call.
            ApiClient.fillCommonParams(params,
                    this.activity.getApplicationContext(), content);

            ApiResponse apiResponse = apiClient.postRequest(params, content,
                    6);

            activity.handler.post(new BindPhoneResultTask(this, apiResponse));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
};

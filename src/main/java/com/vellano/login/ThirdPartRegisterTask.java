/*
 * Sends the activity's register token to the ThirdPartRegister endpoint, either with the typed
 * phone and code or with empty phone fields. It then posts the outcome to
 * ThirdPartRegisterResultTask, passing along which mode was used.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;

/**
 * 第三方注册(包括绑定手机号)
 * 
 */
final class ThirdPartRegisterTask implements Runnable {
    final RegisterOrBindActivity activity;
    private final boolean silent;

    // silient true 表示注册默认值，false表示绑定操作
    ThirdPartRegisterTask(RegisterOrBindActivity activity, boolean silient) {
        this.activity = activity;
        this.silent = silient;
    }

    @Override
    public void run() {
        try {
            // Unlike BindPhoneTask, a missing session posts RegisterFailureTask so the bind and
            // skip buttons come back.
            if (!ApiClient.isSessionValid(activity)) {
                activity.handler.post(new RegisterFailureTask(this));
                return;
            }
            
            JSONObject postData = new JSONObject();
            postData.put("registertoken", activity.registerToken);
            // In silent mode the three phone keys are still sent with empty values, so the body
            // has the same keys in both modes.
            if (!silent) {
                postData.put("phonecountrycode", "86");
                postData.put("phonenumber", activity.phoneNumber);
                postData.put("validatecode",
                        this.activity.checkCodeInput.getText().toString());
            } else {
                postData.put("phonecountrycode", "");
                postData.put("phonenumber", "");
                postData.put("validatecode", "");
            }
            String content = postData.toString();
            HashMap<String, String> params = new HashMap<String, String>();

            ApiClient apiClient = new ApiClient(
                    "https://api.login.example/account/ThirdPartRegister");

            ApiClient.fillCommonParams(params,
                    this.activity.getApplicationContext(), content);

            ApiResponse apiResponse = apiClient.postRequest(params, content,
                    6);
            // silent is passed on so the result task knows whether to show the success toast.
            activity.handler.post(new ThirdPartRegisterResultTask(this, apiResponse, silent));
        } catch (Exception e) {
            // Exceptions are only printed, and no result or failure task is posted.
            e.printStackTrace();
        }
    }
}

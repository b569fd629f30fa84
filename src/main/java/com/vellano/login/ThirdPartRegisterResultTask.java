/*
 * Finishes a third-party registration or phone bind. Failure re-enables the bind and skip buttons
 * and toasts the message with its result code. Success shows a toast unless silent, stores the
 * session, user id and auto-login token, and opens the login-success screen.
 */
package com.vellano.login;

import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginUtils;

/**
 * 第三方注册结果处理
 * 
 */
final class ThirdPartRegisterResultTask implements Runnable {
    final ThirdPartRegisterTask task;
    private final ApiResponse result;
    /**
     * Passed on from ThirdPartRegisterTask; when true, it suppresses the success toast.
     */
    private final boolean silent;

    ThirdPartRegisterResultTask(ThirdPartRegisterTask task,
            ApiResponse apiResponse, boolean silient) {
        this.task = task;
        this.result = apiResponse;
        this.silent = silient;
    }

    @Override
    public void run() {
        if (!result.isSuccess()) {
            // 注册失败或绑定失败，重新开启绑定和跳过按钮
            task.activity.bindPhoneButton.setEnabled(true);
            task.activity.skipButton.setEnabled(true);
            // The result code is appended to the message; for example, a message "failed" with
            // code 12 reads "failed resultCode =  12".
            Toast.makeText(
                    task.activity.getApplicationContext(),
                    result.getResultMessage() + " resultCode =  " + result.getResultCode(),
                    Toast.LENGTH_LONG).show();
        } else {
            // Silent runs are the ones that sent empty phone fields, so no bind success is
            // announced for them.
            if (!silent) {
                Toast.makeText(task.activity.getApplicationContext(),
                        "绑定手机号成功", Toast.LENGTH_SHORT).show();
            }
            try {
                String response = result.getResponseJson();

                JSONObject json = new JSONObject(response);

                // A missing key throws into the catch below, which skips navigation.
                long userId = json.getLong("userid");
                String sessionId = json.getString("SessionId");
                String autologinToken = json.getString("AutoLoginToken");

                // These are saved before the intent is built, so they stay stored even if opening
                // the next screen fails.
                ApiClient.setSessionId(sessionId);
                LoginUtils.saveUserId(task.activity, userId);
                LoginUtils.saveAutoLoginToken(task.activity, autologinToken);

                Intent intent = LoginUtils.buildLoginSuccessIntent(
                        task.activity, userId, sessionId);
                task.activity.startActivity(intent);
                task.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
                // Re-enabling the buttons here mirrors the failure branch, so a success response
                // that cannot be parsed still lets the user retry.
                task.activity.bindPhoneButton.setEnabled(true);
                task.activity.skipButton.setEnabled(true);
            }
        }
    }
}

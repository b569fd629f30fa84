/*
 * Shows the outcome of a phone-bind request that BindPhoneTask posts back. A failed response
 * becomes a long toast of the server message. A successful one opens the login-success screen for
 * the activity's userId and closes the binding screen.
 */
package com.vellano.login;

import android.content.Intent;
import android.widget.Toast;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginUtils;

/**
 * 绑定手机号结果处理
 * 
 */
final class BindPhoneResultTask implements Runnable {
    final BindPhoneTask task;
    private final ApiResponse result;

    BindPhoneResultTask(BindPhoneTask task, ApiResponse apiResponse) {
        this.task = task;
        this.result = apiResponse;
    }

    @Override
    public void run() {
        if (!result.isSuccess()) {
            Toast.makeText(this.task.activity.getApplicationContext(),
                    result.getResultMessage(), Toast.LENGTH_LONG).show();
        } else {
            try {
                // The session id is taken from ApiClient at run time, not from the bind response.
                Intent intent = LoginUtils.buildLoginSuccessIntent(
                        this.task.activity, this.task.activity.userId,
                        ApiClient.getSessionId());
                this.task.activity.startActivity(intent);
                this.task.activity.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

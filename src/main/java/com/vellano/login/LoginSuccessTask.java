/*
 * Completes a login from a RegisterTask response. On success it reads the user id, session id and
 * auto-login token and stores them. It then reports a duration through AnalyticsReporter and opens
 * the login-success screen. On failure it toasts the server message.
 */
package com.vellano.login;

import android.content.Intent;
import android.widget.Toast;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.AnalyticsReporter;
import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginUtils;

import org.json.JSONObject;

final class LoginSuccessTask implements Runnable {
    private final ApiResponse result;
    final RegisterTask owner;

    LoginSuccessTask(RegisterTask owner, ApiResponse apiResponse) {
        this.owner = owner;
        this.result = apiResponse;
    }

    @Override
    public final void run() {
        try {
            if (result.isSuccess()) {
                String response = result.getResponseJson();
                JSONObject json = new JSONObject(response);

                // A missing key throws JSONException, and the outer catch prints it. Nothing after
                // the failing read runs.
                long userId = json.getLong("userid");
                String sessionId = json.getString("SessionId");
                String autologinToken = json.getString("AutoLoginToken");

                // These are stored before the report and the intent, so a failure in either still
                // leaves the new session saved.
                ApiClient.setSessionId(sessionId);
                LoginUtils.saveUserId(owner.activity, userId);
                LoginUtils.saveAutoLoginToken(owner.activity, autologinToken);

                // 上报统计
                AnalyticsReporter.reportEventDuration(
                        owner.activity, "", "", System
                                .currentTimeMillis()
                                - LoginUtils.getCheckCodeTime(owner.activity));

                // The duration reported just above is now minus getCheckCodeTime. For example, a
                // time saved 95 seconds earlier gives 95000 ms.
                Intent intent = LoginUtils.buildLoginSuccessIntent(
                        owner.activity, userId, sessionId);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            } else {
                Toast.makeText(
                        owner.activity.getApplicationContext(),
                        result.getResultMessage(),
                        Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // Unlike the failure branch, an exception here shows no message and leaves the
            // activity open.
            e.printStackTrace();
        }
    }
}

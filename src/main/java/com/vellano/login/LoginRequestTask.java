/*
 * Runnable that sends a username and password login request and waits for the ApiResponse. It then
 * hands that response to LoginActivity's handler, where LoginResultHandler processes it.
 */
package com.vellano.login;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;

final class LoginRequestTask implements Runnable {

    final LoginActivity activity;

    private final String password;

    private final String username;

    LoginRequestTask(final LoginActivity activity, final String username, final String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public final void run() {
        try {
            ApiClient.ensureSession(this.activity.getApplicationContext());
            final JSONObject postData = new JSONObject();
            postData.put("username", this.username);
            postData.put("password", this.password);
            // The same serialized body goes to fillCommonParams and to postRequest, so the two
            // must stay identical.
            final String requestBody = postData.toString();
            final Map params = new HashMap();
            final ApiClient apiClient = new ApiClient("https://pandahomeapi.sj.91.com/account/Login");
            ApiClient.fillCommonParams(params, this.activity.getApplicationContext(), requestBody);
            final ApiResponse loginResult = apiClient.postRequest(params, requestBody, 6);
            // The result is posted rather than handled here, so the UI work in LoginResultHandler
            // runs on the handler's thread.
            this.activity.handler.post(new LoginResultHandler(this, loginResult));
        } catch (Exception e) {
            // Any failure is only printed, and nothing is posted to the handler in that case.
            e.printStackTrace();
        }
    }
}

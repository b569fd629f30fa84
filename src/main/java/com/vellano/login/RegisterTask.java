package com.vellano.login;

import com.vellano.login.helper.ApiClient;
import com.vellano.login.model.ApiResponse;

import java.util.HashMap;

import org.json.JSONObject;

final class RegisterTask implements Runnable {
  final RegisterOrBindActivity activity;
  private final String password;

  RegisterTask(RegisterOrBindActivity activity, String password) {
    this.activity = activity;
    this.password = password;
  }

  /**
   * Runs off the UI thread; only the result handoff goes through activity.handler.
   */
  @Override public final void run() {
    String paramJson;
    HashMap params;
    ApiClient apiClient;
    try {
      ApiClient.ensureSession(activity.getApplicationContext());
      {
        JSONObject localJSONObject = new JSONObject();
        // The country code is fixed at 86. phoneNumber comes from the activity field, while the
        // check code is read from the input.
        localJSONObject.put("phonecountrycode", "86");
        localJSONObject.put("phonenumber", activity.phoneNumber);
        localJSONObject
                .put("validatecode", activity.checkCodeInput.getText().toString());
        localJSONObject.put("password", password);
        paramJson = localJSONObject.toString();
      }
      {
        params = new HashMap();
        apiClient = new ApiClient("https://api.example/account/Register");
        ApiClient.fillCommonParams(params, activity.getApplicationContext(), paramJson);
      }
      ApiResponse response = apiClient.postRequest(params, paramJson, 6);
      // Any exception earlier skips this post, so PostResultTask never runs for that attempt.
      activity.handler.post(new LoginSuccessTask(this, response));
    } catch (Exception exception2) {
      exception2.printStackTrace();
    }
  }
}

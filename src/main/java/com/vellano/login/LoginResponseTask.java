/*
 * Handles a login response. It first closes the progress dialog. On success it stores the session,
 * the user id and the auto-login token, then sends the user either to RegisterOrBindActivity to
 * bind a phone or to the login-success screen. On failure it toasts the server message.
 */
package com.vellano.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;
import com.vellano.login.helper.LoginConfig;
import com.vellano.login.helper.LoginUtils;

/**
 * 登录回调
 */
final class LoginResponseTask implements Runnable {
   private final ProgressDialog dialog;
   private final ApiResponse result;
   private final Activity activity;

   LoginResponseTask(ProgressDialog progressDialog, ApiResponse apiResponse,
         Activity activity) {
      this.dialog = progressDialog;
      this.result = apiResponse;
      this.activity = activity;
   }

   @Override
   public void run() {
      // 取消Loading Dialog
      dialog.dismiss();

      // The dialog is dismissed before this check, so it closes on both success and failure.
      if (result.isSuccess())
         try {
            String response = result.getResponseJson();

            JSONObject json = new JSONObject(response);

            // Each of the four keys is read with getLong or getString, so a missing key throws
            // JSONException. The catch below then skips storing and navigation.
            long userId = json.getLong("userid");
            String sessionId = json.getString("SessionId");
            String autologinToken = json.getString("AutoLoginToken");
            String registerToken = json.getString("RegisterToken");

            // State is saved before the branch, so both routes start with the new session already
            // stored.
            ApiClient.setSessionId(sessionId);
            LoginUtils.saveUserId(this.activity, userId);
            LoginUtils.saveAutoLoginToken(this.activity, autologinToken);
            
            // A non-empty RegisterToken leads to the bind screen only when LoginConfig.enabled is
            // also true. For example, a token of "abc" with enabled false still takes the else
            // branch and completes login directly.
            if (registerToken.length() != 0 && LoginConfig.enabled) {
               Intent intent = new Intent();
               intent.setClass(this.activity, RegisterOrBindActivity.class);
               // Type 1 is the value RegisterSubmitClickListener routes to bindPhone, and the uid,
               // session and token travel as extras.
               intent.putExtra("type", 1);
               intent.putExtra("uid", userId);
               intent.putExtra("SessionId", sessionId);
               intent.putExtra("RegisterToken", registerToken);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.activity.startActivity(intent);
               this.activity.finish();
            } else {
               Intent intent = LoginUtils.buildLoginSuccessIntent(this.activity,
                     userId, sessionId);
               this.activity.startActivity(intent);
               this.activity.finish();
            }

         } catch (Exception e) {
            // A parse failure leaves the activity open and shows no message.
            e.printStackTrace();
         }
      else
         Toast.makeText(this.activity, result.getResultMessage(), Toast.LENGTH_LONG).show();
   }
}

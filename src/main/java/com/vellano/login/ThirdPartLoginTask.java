/*
 * Builds a third-party login body that carries only the given code, with empty accesstoken and uid
 * fields. It hands the body, the handler and the dialog to BaseActivity.submitThirdPartLogin with
 * type 3.
 */
package com.vellano.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;

import org.json.JSONObject;

/**
 * 第三方登陆任务
 * 
 */
final class ThirdPartLoginTask implements Runnable {
   private final Handler handler;
   private final ProgressDialog dialog;
   private final String code;
   private final Activity activity;

   ThirdPartLoginTask(String accessToken, Activity activity, Handler handler,
         ProgressDialog dialog) {
      // The constructor's accessToken argument is stored as code and sent under the "code" key.
      this.code = accessToken;
      this.activity = activity;
      this.handler = handler;
      this.dialog = dialog;
   }

   @Override
   public void run() {
      try {
         JSONObject jsonParam = new JSONObject();
         jsonParam.put("accesstoken", "");
         jsonParam.put("uid", "");
         jsonParam.put("code", code);
         BaseActivity.submitThirdPartLogin(this.activity, this.handler,
               this.dialog, jsonParam, 3);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }
}

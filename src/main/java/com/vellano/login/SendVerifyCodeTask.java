/*
 * Posts the activity's phone number, with a fixed country code, to the SendVerifyCode endpoint.
 * Depending on the response it posts either SendVerifyCodeResultTask or SendVerifyCodeSuccessTask
 * to the activity's handler.
 */
package com.vellano.login;

import java.util.HashMap;

import org.json.JSONObject;

import com.vellano.login.model.ApiResponse;
import com.vellano.login.helper.ApiClient;

/**
 * 获取验证码
 * 
 */
final class SendVerifyCodeTask implements Runnable {
   final RegisterOrBindActivity activity;

   SendVerifyCodeTask(RegisterOrBindActivity activity) {
      this.activity = activity;
   }

   @Override
   public void run() {
      try {
         // Unlike the other request tasks, no session check is made before sending.
         JSONObject postData = new JSONObject();
         postData.put("phonecountrycode", "86");
         postData.put("phonenumber", activity.phoneNumber);
         String content = postData.toString();
         HashMap<String, String> params = new HashMap<String, String>();

         ApiClient apiClient = new ApiClient(
               "https://api.login.example/account/SendVerifyCode");

         ApiClient.fillCommonParams(params,
               this.activity.getApplicationContext(), content);

         // The last argument here is 5, where the other request tasks pass 6.
         ApiResponse apiResponse = apiClient.postRequest(
               params,
               content,
               5);

         // Only the failure task receives the response, since it is the one that shows the server
         // message.
         if (!apiResponse.isSuccess())
            this.activity.handler.post(new SendVerifyCodeResultTask(this,
                  apiResponse));
         else
            this.activity.handler.post(new SendVerifyCodeSuccessTask(this));
      } catch (Exception e) {
         // An exception posts neither task, so neither the dialog handling nor the button restore
         // runs.
         e.printStackTrace();
      }
   }
}

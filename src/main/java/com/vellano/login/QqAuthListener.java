/*
 * Receives the auth SDK's IUiListener callbacks. On completion it reads openid and access_token
 * from the JSON result and passes them to BaseActivity.loginWithToken with type 2. Errors and
 * cancel each show a short toast.
 */
package com.vellano.login;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * QQ认证回调
 */
final class QqAuthListener implements com.tencent.tauth.IUiListener {
   final BaseActivity activity;

   private QqAuthListener(BaseActivity activity) {
      this.activity = activity;
   }

   /**
    * The byte argument is ignored; it only gives this package-visible constructor a signature
    * distinct from the private one.
    */
   QqAuthListener(BaseActivity activity, byte unused) {
      this(activity);
   }

   @Override
   public void onComplete(Object json) {
      // The cast expects a JSONObject, and a different type throws ClassCastException, which the
      // JSONException catch does not handle.
      JSONObject jsonObject = (JSONObject) json;
      try {
         String openid = jsonObject.getString("openid");
         String accessToken = jsonObject.getString("access_token");
         BaseActivity.loginWithToken(this.activity, accessToken,
               openid, 2);
      } catch (JSONException e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onError(com.tencent.tauth.UiError uiError) {
      Toast.makeText(this.activity, uiError.b, Toast.LENGTH_SHORT).show();
   }

   @Override
   public void onCancel() {
      String msg = "";
      Toast.makeText(activity,
            msg, Toast.LENGTH_SHORT).show();
   }
}

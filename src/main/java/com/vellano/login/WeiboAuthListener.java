/*
 * Implements the SDK's auth callback interface. It builds a token object from the returned Bundle
 * with b.a. When that object's a() returns true, it passes c() as the token and b() as the uid to
 * BaseActivity.loginWithToken with type 4. Otherwise it shows a long toast.
 */
package com.vellano.login;

import android.os.Bundle;
import android.widget.Toast;

/**
 * 新浪微博认证回调
 */
final class WeiboAuthListener implements com.sina.weibo.sdk.a.c {
   final BaseActivity activity;

   private WeiboAuthListener(BaseActivity activity) {
      this.activity = activity;
   }

   /**
    * The byte argument is unused; it only separates this constructor from the private one.
    */
   WeiboAuthListener(BaseActivity activity, byte unused) {
      this(activity);
   }

   @Override
   public void a(Bundle values) {
      com.sina.weibo.sdk.a.b accessToken = com.sina.weibo.sdk.a.b.a(values);
      if (accessToken.a()) {
         String token = accessToken.c();
         String uid = accessToken.b();
         BaseActivity.loginWithToken(this.activity, token, uid, 4);
      } else {
         Toast.makeText(this.activity,
               "", Toast.LENGTH_LONG).show();
      }
   }
}

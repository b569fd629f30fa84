/*
 * Calls loginWithWeChat when a network is available, then finishes LoginActivity right after that
 * call returns. Without a network it only shows the short network-error toast.
 */
package com.vellano.login;

import android.view.View;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;

/**
 * 快速登录点击
 */
final class QuickLoginClickListener implements View.OnClickListener {
   final LoginActivity activity;

   QuickLoginClickListener(LoginActivity activity) {
      this.activity = activity;
   };

   @Override
   public void onClick(View v) {
      if (!LoginUtils.isNetworkAvailable(activity.getApplicationContext())) {
         Toast.makeText(activity.getApplicationContext(),
               R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
      } else {
         this.activity.loginWithWeChat();
         this.activity.finish();
      }
   }
};

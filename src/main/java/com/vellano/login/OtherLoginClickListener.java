/*
 * Calls loginWithQq on LoginActivity when a network is available. Otherwise it shows the short
 * network-error toast. Unlike the quick-login listener, it keeps LoginActivity open.
 */
package com.vellano.login;

import android.view.View;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;

/**
 * 其他方式登陆点击
 * 
 */
final class OtherLoginClickListener implements View.OnClickListener {
   final LoginActivity activity;

   OtherLoginClickListener(LoginActivity activity) {
      this.activity = activity;
   };

   @Override
   public void onClick(View v) {
      if (!LoginUtils.isNetworkAvailable(activity.getApplicationContext())) {
         Toast.makeText(activity.getApplicationContext(),
               R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
      } else {
         this.activity.loginWithQq();
      }
   }
};

/*
 * Closes ChangePasswordActivity on click without sending anything, which drops whatever was typed
 * into the password fields.
 */
package com.vellano.login;

import android.view.View;

/**
 * 取消更改密码按钮点击
 * 
 */
final class ChangePasswordCancelListener implements View.OnClickListener {
   final ChangePasswordActivity activity;

   ChangePasswordCancelListener(ChangePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      this.activity.finish();
   }
}

/*
 * Validates both password fields of ChangePasswordActivity and starts a ChangePasswordTask on the
 * cached thread pool only when both pass LoginUtils.isValidPassword. The task takes the new
 * password before the old one, the reverse of the order read here.
 */
package com.vellano.login;

import android.view.View;
import android.widget.Toast;

import com.vellano.login.helper.LoginUtils;
import com.vellano.login.helper.ThreadPools;

/**
 * 提交更改密码按钮点击
 * 
 */
final class ChangePasswordSubmitListener implements View.OnClickListener {
   final ChangePasswordActivity activity;

   ChangePasswordSubmitListener(ChangePasswordActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View v) {
      String oldPassword = activity.oldPasswordInput.getText().toString();
      String newPassword = activity.newPasswordInput.getText().toString();

      // The old password is checked first, so when both are invalid only its error shows.
      if (!LoginUtils.isValidPassword(oldPassword)) {
         Toast.makeText(
               activity.getApplicationContext(),
               LoginUtils.getPasswordError(oldPassword),
               Toast.LENGTH_LONG).show();
      } else if (!LoginUtils.isValidPassword(newPassword)) {
         // Reached only when the old password is valid, and the message is built from the new
         // password's own value.
         Toast.makeText(
               activity.getApplicationContext(),
               LoginUtils.getPasswordError(newPassword),
               Toast.LENGTH_LONG).show();
      } else {
         // 修改密码
         ThreadPools.executeCached(new ChangePasswordTask(this, newPassword,
               oldPassword));
      }
   }
}

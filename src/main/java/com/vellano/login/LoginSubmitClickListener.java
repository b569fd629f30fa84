/*
 * Checks the phone number and password typed on LoginActivity, then the network. Only when all
 * three pass does it call LoginActivity.loginWithPhone.
 */
package com.vellano.login;

import android.view.View;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;

/**
 * 登录按钮点击
 * 
 */
final class LoginSubmitClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginSubmitClickListener(LoginActivity activity) {
        this.activity = activity;
    };

    @Override
    public void onClick(View v) {
        String phoneNumber = activity.phoneInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        // The number returned by stripLeadingZeros is written back to the field, so the field
        // shows exactly the value that is checked and sent.
        phoneNumber = LoginUtils.stripLeadingZeros(phoneNumber);
        this.activity.phoneInput.setText(phoneNumber);

        // Checks run in the order phone, password, network, and only the first failure is
        // reported. Invalid input is therefore caught even when offline, before the network is
        // tested.
        if (!LoginUtils.isNumericPhone(phoneNumber)) {
            Toast.makeText(this.activity.getApplicationContext(),
                    "请输入正确手机号", Toast.LENGTH_LONG).show();
        } else if (!LoginUtils.isValidPassword(password)) {
            Toast.makeText(this.activity.getApplicationContext(),
                    LoginUtils.getPasswordError(password), Toast.LENGTH_LONG)
                    .show();
        } else if (!LoginUtils.isNetworkAvailable(this.activity
                .getApplicationContext())) {
            Toast.makeText(this.activity.getApplicationContext(),
                    R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
        } else {
            // 登录中...
            LoginActivity.loginWithPhone(this.activity, phoneNumber,
                    password);
        }
    }
};

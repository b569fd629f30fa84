/*
 * Validates the phone and verification code on RegisterOrBindActivity, then routes by the
 * activity's type. Type 1 calls bindPhone with false, 3 calls runBackgroundRequest, 2 calls
 * resetPassword and 0 calls register.
 */
package com.vellano.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;

/**
 * 注册/重置密码按钮点击
 * 
 */
final class RegisterSubmitClickListener implements View.OnClickListener {

    final RegisterOrBindActivity activity;

    RegisterSubmitClickListener(RegisterOrBindActivity activity) {
        this.activity = activity;
    };

    @Override
    public void onClick(View v) {
        // The cleaned number is stored on the activity because BindPhoneTask and ResetPasswordTask
        // read activity.phoneNumber rather than the input field.
        activity.phoneNumber = activity.phoneInput.getText().toString();
        activity.phoneNumber = LoginUtils
                .stripLeadingZeros(activity.phoneNumber);
        activity.phoneInput.setText(activity.phoneNumber);

        // Checks run in the order phone, empty code, network, and only the first failure is
        // reported.
        if (!LoginUtils.isNumericPhone(activity.phoneNumber)) {
            Toast.makeText(activity.getApplicationContext(),
                    "", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(activity.checkCodeInput.getText()
                .toString())) {
            Toast.makeText(activity.getApplicationContext(),
                    "", Toast.LENGTH_LONG).show();
        } else if (!LoginUtils.isNetworkAvailable(activity
                .getApplicationContext())) {
            Toast.makeText(activity.getApplicationContext(),
                    R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
        } else if (this.activity.type == 1) {
            // Type 1 is what LoginResponseTask sets when the server returns a non-empty register
            // token.
            RegisterOrBindActivity.bindPhone(activity, false);
        } else if (this.activity.type == 3) {
            RegisterOrBindActivity.runBackgroundRequest(activity);
        } else if (this.activity.type == 2) {
            // Type 2 comes from ForgotPasswordClickListener.
            RegisterOrBindActivity.resetPassword(activity);
        } else if (this.activity.type == 0) {
            // Type 0 comes from RegisterOpenClickListener. A type outside 0 to 3 matches no
            // branch, and the click does nothing.
            RegisterOrBindActivity.register(activity);
        }
    }
};

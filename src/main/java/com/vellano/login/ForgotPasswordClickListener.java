/*
 * Opens RegisterOrBindActivity with type 2, the value that RegisterSubmitClickListener routes to
 * resetPassword. LoginActivity is not finished, so it stays underneath.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

/**
 * 忘记密码按钮点击
 * 
 */
final class ForgotPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ForgotPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 2);
        activity.startActivity(intent);
    }
};

/*
 * Opens RegisterOrBindActivity with type 0, the value RegisterSubmitClickListener routes to
 * register. LoginActivity is not finished, so it stays underneath.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

/**
 * 注册按钮点击
 * 
 */
final class RegisterOpenClickListener implements View.OnClickListener {
    final LoginActivity activity;

    RegisterOpenClickListener(LoginActivity activity) {
        this.activity = activity;
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }
};

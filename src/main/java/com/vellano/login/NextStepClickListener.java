/*
 * Chooses between finishing login with the session already on RegisterOrBindActivity and calling
 * RegisterOrBindActivity.bindPhone with true.
 */
package com.vellano.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.vellano.login.helper.LoginUtils;

/**
 * 下一步按钮点击
 * 
 * 已有会话时直接完成登录，否则以空手机号完成第三方注册
 * 
 */
final class NextStepClickListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    NextStepClickListener(RegisterOrBindActivity activity) {
        this.activity = activity;
    };

    @Override
    public void onClick(View v) {
        // Both conditions must hold, so a session with userId 0, or a positive id with an empty
        // session, goes to bindPhone instead.
        if (!TextUtils.isEmpty(this.activity.sessionId) && this.activity.userId > 0L) {
            Intent intent = LoginUtils.buildLoginSuccessIntent(
                    this.activity, this.activity.userId, this.activity.sessionId);
            this.activity.startActivity(intent);
            this.activity.finish();
        } else {
            RegisterOrBindActivity.bindPhone(activity, true);
        }
    }
};

/*
 * Click handler on LoginActivity that checks connectivity first. With no usable network it shows a
 * short error toast; otherwise it calls loginWithWeibo.
 */
package com.vellano.login;

import android.view.View;
import android.widget.Toast;

import com.baidu.po.R;
import com.vellano.login.helper.LoginUtils;

final class LoginButtonListener implements View.OnClickListener {

    final LoginActivity activity;

    LoginButtonListener(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        if (!LoginUtils.isNetworkAvailable(this.activity.getApplicationContext())) {
            Toast.makeText(this.activity.getApplicationContext(), R.string.loginsdk_net_err, Toast.LENGTH_SHORT).show();
        } else {
            this.activity.loginWithWeibo();
        }
    }
}

/*
 * Opens the page named by the action string in R.string.user_agreement_intent when the view is
 * clicked.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

import com.baidu.po.R;

/**
 * 服务条款点击
 * 
 */
final class AgreementClickListener implements View.OnClickListener {
    final RegisterOrBindActivity activity;

    AgreementClickListener(RegisterOrBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Any failure to start the activity, such as no app handling that action, is printed
            // and the click is ignored.
            Intent intent = new Intent(
                    this.activity.getString(R.string.user_agreement_intent));
            this.activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

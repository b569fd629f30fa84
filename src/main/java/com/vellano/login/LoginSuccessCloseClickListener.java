/*
 * Click listener that closes the login success screen by finishing it.
 */
package com.vellano.login;

import android.view.View;

final class LoginSuccessCloseClickListener implements View.OnClickListener {

    final LoginSuccessActivity activity;

    LoginSuccessCloseClickListener(final LoginSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}

package com.vellano.login;

import android.view.View;

final class CloseClickListener2 implements View.OnClickListener {

    final LoginSuccessActivity activity;

    CloseClickListener2(final LoginSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}

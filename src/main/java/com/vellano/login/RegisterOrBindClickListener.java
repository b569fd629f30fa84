/*
 * Click handler on LoginSuccessActivity that opens RegisterOrBindActivity with type 1, the uid,
 * and the activity's secretKey under the SessionId key. It then finishes the current activity.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class RegisterOrBindClickListener implements View.OnClickListener {

    final LoginSuccessActivity activity;

    RegisterOrBindClickListener(final LoginSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(this.activity, RegisterOrBindActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("uid", this.activity.uid);
        intent.putExtra("SessionId", this.activity.secretKey);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}

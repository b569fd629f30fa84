/*
 * Click handler that opens LoginActivity through an explicit intent and then finishes the current
 * MainActivity, which removes it from the back stack.
 */
package com.vellano.login;

import android.content.Intent;
import android.view.View;

final class GoToLoginClickListener implements View.OnClickListener {

    final MainActivity activity;

    GoToLoginClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        final Intent intent = new Intent();
        intent.setClass(this.activity, LoginActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}

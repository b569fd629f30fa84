/*
 * Click handler that calls loginWithWeChat on MainActivity and then finishes that activity, in
 * that order.
 */
package com.vellano.login;

import android.view.View;

final class ActionAndFinishClickListener implements View.OnClickListener {

    final MainActivity activity;

    ActionAndFinishClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.loginWithWeChat();
        this.activity.finish();
    }
}

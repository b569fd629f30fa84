/*
 * Click handler that calls loginWithQq on MainActivity without finishing it.
 */
package com.vellano.login;

import android.view.View;

final class SecondActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    SecondActionClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.loginWithQq();
    }
}

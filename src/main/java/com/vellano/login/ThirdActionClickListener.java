/*
 * Click handler that calls loginWithWeibo on MainActivity without finishing it.
 */
package com.vellano.login;

import android.view.View;

final class ThirdActionClickListener implements View.OnClickListener {

    final MainActivity activity;

    ThirdActionClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.loginWithWeibo();
    }
}

/*
 * Runs the result dialog's OK listener if one was set, then dismisses the dialog whether or not a
 * listener exists.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.view.View;
import android.view.View.OnClickListener;

import com.vellano.picsns.view.ViewHelper;

final class DialogOkClickListener implements OnClickListener {
    final ResultDialog dialog;

    DialogOkClickListener(ResultDialog resultDialog) {
        dialog = resultDialog;
    }

    @Override
    public final void onClick(View view) {
        if (dialog.okListener != null) {
            dialog.okListener.onClick(view);
        }
        ViewHelper.dismissSafely(dialog);
    }
}

/*
 * Dialog button handler that closes the dialog and then finishes the edit activity, so choosing
 * this button leaves the edit screen.
 */
package com.vellano.picsns.view.po;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	final PoEditActivity activity;

	ExitConfirmListener(PoEditActivity paramPoEditActivity) {
		this.activity = paramPoEditActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
		this.activity.finish();
	}
}

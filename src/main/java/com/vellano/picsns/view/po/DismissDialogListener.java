/*
 * Dialog button handler that only dismisses the dialog and leaves the edit activity running,
 * unlike ExitConfirmListener, which also finishes it.
 */
package com.vellano.picsns.view.po;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final PoEditActivity activity;

	DismissDialogListener(PoEditActivity paramPoEditActivity) {
		this.activity = paramPoEditActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		paramDialogInterface.dismiss();
	}
}

/*
 * Negative button of the delete confirmation: it only dismisses the dialog, which ImageActionMenu
 * keeps for reuse.
 */
package com.vellano.picsns.core.view;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final ImageActionMenu owner;

	CancelClickListener(ImageActionMenu owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}

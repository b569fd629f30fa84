/*
 * Closes the scanner activity when the camera-error alert's button is pressed, whatever button
 * index arrives.
 */
package com.vellano.picsns.view.buddy.qrcode;

import android.content.DialogInterface;

final class FinishDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final CaptureActivity activity;

	FinishDialogListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		activity.finish();
	}
}

/*
 * Cancel-item click handler that, on each click, hands the activity's current menuDialog to
 * ViewHelper.dismissSafely.
 */
package com.vellano.picsns.view.me;

import android.view.View;

import com.vellano.picsns.view.ViewHelper;

/**
 * The QR menu's cancel item: closes the menu.
 */
final class QrCodeMenuListener implements View.OnClickListener {
	final MyQrCodeActivity activity;

	QrCodeMenuListener(MyQrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		ViewHelper.dismissSafely(activity.menuDialog);
	}
}

/*
 * Close button handler that finishes the send screen without setting a result, going through the
 * activity's finish override, which hides the keyboard.
 */
package com.vellano.picsns.view.po;

import android.view.View;

final class SendCloseClickListener implements View.OnClickListener {
	final PoSendActivity activity;

	SendCloseClickListener(PoSendActivity paramPoSendActivity) {
		this.activity = paramPoSendActivity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}

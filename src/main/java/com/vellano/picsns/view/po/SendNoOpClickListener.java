/*
 * Click handler that does nothing; attaching it makes the thumbnail clickable while ignoring taps.
 */
package com.vellano.picsns.view.po;

import android.view.View;

final class SendNoOpClickListener implements View.OnClickListener {
	final PoSendActivity activity;

	SendNoOpClickListener(PoSendActivity paramPoSendActivity) {
		this.activity = paramPoSendActivity;
	}

	@Override
	public final void onClick(View paramView) {
	}
}

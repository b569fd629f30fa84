/*
 * Updates the send screen's remaining-character counter on each text change. Only onTextChanged
 * does work, and it writes into the activity's countText field.
 */
package com.vellano.picsns.view.po;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

final class CharCountWatcher implements TextWatcher {
	final PoSendActivity activity;

	CharCountWatcher(PoSendActivity paramPoSendActivity) {
		this.activity = paramPoSendActivity;
	}

	@Override
	public final void afterTextChanged(Editable paramEditable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		// shows how many of the 140 characters are left
		if (TextUtils.isEmpty(paramCharSequence)) {
			this.activity.countText.setText("140");
		} else {
			final int length = paramCharSequence.length();
			// The result goes negative once the text passes 140 characters, so 150 characters
			// shows -10, and nothing here blocks further input.
			this.activity.countText.setText(String.valueOf(140 - length));
		}
	}
}

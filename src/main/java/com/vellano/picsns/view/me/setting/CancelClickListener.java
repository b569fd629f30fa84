package com.vellano.picsns.view.me.setting;

import android.view.View;

/**
 * The upgrade screen's cancel button: closes the screen.
 */
final class CancelClickListener implements View.OnClickListener {
	final PoUpgradeActivity activity;

	CancelClickListener(PoUpgradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}

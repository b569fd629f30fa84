package com.vellano.picsns.shop.tabs;

import android.view.View;

/**
 * A tap on the dimmed background closes the sticker popup.
 */
final class PopupCloseListener implements View.OnClickListener {
	final PasterCollectionActivity activity;

	PopupCloseListener(PasterCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindow.dismiss();
	}
}

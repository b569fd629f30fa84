package com.vellano.picsns.shop.tabs;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps touches on the popup from reaching the grid behind it.
 */
final class PopupTouchListener implements View.OnTouchListener {
	final PasterCollectionActivity activity;

	PopupTouchListener(PasterCollectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}

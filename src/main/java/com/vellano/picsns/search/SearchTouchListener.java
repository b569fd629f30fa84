/*
 * On any touch of its view, makes the activity's search input focusable, also in touch mode, and
 * returns false so normal touch handling still runs.
 */
package com.vellano.picsns.search;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
	final PoSearchActivity activity;

	SearchTouchListener(PoSearchActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		activity.searchInput.setFocusable(true);
		activity.searchInput.setFocusableInTouchMode(true);
		return false;
	}
}

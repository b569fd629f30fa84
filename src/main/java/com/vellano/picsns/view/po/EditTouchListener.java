/*
 * Calls the edit activity's onTouchDown only on ACTION_DOWN (action 0). Returning true for every
 * event consumes the whole gesture, so the later move and up events also come to this listener.
 */
package com.vellano.picsns.view.po;

import android.view.MotionEvent;
import android.view.View;

final class EditTouchListener implements View.OnTouchListener {
	final PoEditActivity activity;

	EditTouchListener(PoEditActivity paramPoEditActivity) {
		this.activity = paramPoEditActivity;
	}

	@Override
	public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
		if (paramMotionEvent.getAction() == 0) {
			this.activity.onTouchDown();
		}
		return true;
	}
}

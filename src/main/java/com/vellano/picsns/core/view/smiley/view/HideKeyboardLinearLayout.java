/*
 * Linear layout that asks its listener to hide the keyboard whenever a touch starts anywhere
 * inside it.
 */
package com.vellano.picsns.core.view.smiley.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class HideKeyboardLinearLayout extends LinearLayout {

	private KeyboardHideListener touchListener;

	public HideKeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HideKeyboardLinearLayout(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			// Interception sees the down event before any child does, so taps on children also
			// trigger it. Returning super's result leaves event delivery unchanged.
			case MotionEvent.ACTION_DOWN:
				if (touchListener != null)
					touchListener.hideKeyboard();
				break;

			default:
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public final void setHideKeyboardListener(KeyboardHideListener listener) {
		touchListener = listener;
	}
}

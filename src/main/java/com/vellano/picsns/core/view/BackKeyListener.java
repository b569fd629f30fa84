/*
 * Lets the menu key close or reopen the popup by calling owner.show() on the first key-down only,
 * ignoring repeats. It returns true for every key event, so none is passed on.
 */
package com.vellano.picsns.core.view;

import android.view.KeyEvent;
import android.view.View;

final class BackKeyListener implements View.OnKeyListener {
	final ImageActionMenu owner;

	BackKeyListener(ImageActionMenu owner) {
		this.owner = owner;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				owner.show();
				break;
			default:
				break;
			}
		}
		return true;
	}
}

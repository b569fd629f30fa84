package com.vellano.picsns.core.view.smiley.view;

/**
 * Told by HideKeyboardLinearLayout when a touch starts, so the soft keyboard can be hidden.
 */
public interface KeyboardHideListener {
	void hideKeyboard();
}

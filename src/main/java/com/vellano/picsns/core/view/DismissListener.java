/*
 * Dismiss callback registered on the popup; it does nothing, so closing the menu leaves all menu
 * state as it was.
 */
package com.vellano.picsns.core.view;

import android.widget.PopupWindow;

final class DismissListener implements PopupWindow.OnDismissListener {
	final ImageActionMenu owner;

	DismissListener(ImageActionMenu owner) {
		this.owner = owner;
	}

	public void onDismiss() {
	}
}

/*
 * Tap-to-focus handler on the preview surface that focuses at the lift point through
 * CameraController.focusAt.
 */
package com.vellano.picsns.view.po.camera;

import android.view.MotionEvent;
import android.view.View;

final class FocusTouchListener implements View.OnTouchListener {
	final CameraController controller;

	FocusTouchListener(CameraController CameraController) {
		this.controller = CameraController;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		// Without touch-focus support the touch is not consumed and passes on.
		if (!this.controller.supportsTouchFocus())
			return false;

		switch (event.getAction()) {
		// Action 1 is ACTION_UP, which triggers focusing; 0 is ACTION_DOWN, which only reads the
		// coordinates.
		case 1:
			this.controller.focusAt(view.getWidth(), view.getHeight(),
					event.getX(), event.getY());
			break;
		case 0:
			event.getX();
			event.getY();
			break;
		default:

		}

		return true;
	}
}

/*
 * Gesture listener that reports every basic gesture as consumed without acting on it. Because
 * onDown returns true, PoCardController.onTouch returns true on the down event, so the image keeps
 * receiving the gesture and the double-tap listeners can fire.
 */
package com.vellano.picsns.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class EmptyGestureListener implements GestureDetector.OnGestureListener {
	final PoCardController controller;

	EmptyGestureListener(PoCardController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		// Not implements
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		// Not implements
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return true;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
}

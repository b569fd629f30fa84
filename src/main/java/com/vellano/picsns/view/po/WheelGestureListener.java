/*
 * Turns gestures on a HorizontalWheelView into wheel movement. A fling starts a fling with
 * reversed velocity, a scroll moves the view by the drag distance, and a confirmed tap scrolls to
 * the item under the finger. The fling and scroll handlers set scrollState first, so the wheel
 * knows which kind of motion is under way.
 */
package com.vellano.picsns.view.po;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalWheelView wheelView;

	private WheelGestureListener(HorizontalWheelView paramHorizontalWheelView) {
		this.wheelView = paramHorizontalWheelView;
	}

	WheelGestureListener(HorizontalWheelView paramHorizontalWheelView, byte marker) {
		this(paramHorizontalWheelView);
	}

	@Override
	public final boolean onFling(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		this.wheelView.scrollState = 1;
		this.wheelView.fling(-paramFloat1);
		return false;
	}

	@Override
	public final boolean onScroll(MotionEvent paramMotionEvent1,
			MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		this.wheelView.scrollState = 2;
		this.wheelView.scrollBy((int) paramFloat1, 0);
		return false;
	}

	@Override
	public final boolean onSingleTapConfirmed(MotionEvent paramMotionEvent) {
		// The tap x is turned into content coordinates by adding the current scroll offset, and a
		// result of -1 is skipped, so such a tap scrolls nowhere.
		int i = this.wheelView.indexAtX(paramMotionEvent.getX()
				+ this.wheelView.getScrollX(), this.wheelView.selectedIndex);
		if (i != -1)
			this.wheelView.scrollToItem(i);
		return super.onSingleTapConfirmed(paramMotionEvent);
	}
}

/*
 * Tap handling for the right card of a PoCardController. A confirmed single tap opens the right
 * photo's detail page and logs analytics event 2000. A double tap toggles the like on the right
 * photo. Every callback returns false.
 */
package com.vellano.picsns.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.util.NavigationUtils;

final class RightCardTapListener implements GestureDetector.OnDoubleTapListener {
	final PoCardController controller;

	RightCardTapListener(PoCardController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		NavigationUtils.openFeedDetail(controller.rootView.getContext(),
				controller.rightPo, false);
		HiAnalytics.submitEvent(controller.rootView.getContext(), "2000");
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		controller.toggleLike(controller.rightPo, false);
		return false;
	}
}

/*
 * Tap handling for the left card of a PoCardController. A confirmed single tap opens the left
 * photo's detail page and logs analytics event 2000. A double tap toggles the like on the left
 * photo. Every callback returns false.
 */
package com.vellano.picsns.core.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vellano.picsns.core.analystics.HiAnalytics;
import com.vellano.picsns.util.NavigationUtils;

final class LeftCardTapListener implements GestureDetector.OnDoubleTapListener {
	final PoCardController controller;

	LeftCardTapListener(PoCardController controller) {
		this.controller = controller;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		NavigationUtils.openFeedDetail(controller.rootView.getContext(),
				controller.leftPo, false);
		HiAnalytics.submitEvent(controller.rootView.getContext(), "2000");
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		controller.toggleLike(controller.leftPo, true);
		return false;
	}
}

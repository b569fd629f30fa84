/*
 * Holds a head view's touch record: a moving flag, the down position and the down time.
 */
package com.vellano.picsns.core.view;

final class TouchState {
	final PoLikeHorizontalUserHeadView view;

	boolean isMoving;
	int downX;
	int downY;
	long downTime;

	TouchState(PoLikeHorizontalUserHeadView view) {
		this.view = view;
	}
}

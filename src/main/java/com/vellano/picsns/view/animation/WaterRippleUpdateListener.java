/*
 * Feeds each animated 0–1 fraction of the ripple animator into the view's rippleProgress and posts
 * a redraw, which onDraw turns into the circle radius.
 */
package com.vellano.picsns.view.animation;

import com.nineoldandroids.animation.ValueAnimator;

final class WaterRippleUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	final WaterRippleView owner;

	WaterRippleUpdateListener(WaterRippleView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		owner.rippleProgress = (Float) animation.getAnimatedValue();
		owner.postInvalidate();
	}
}

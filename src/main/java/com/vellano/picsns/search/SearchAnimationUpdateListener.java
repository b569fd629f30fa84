/*
 * Passes each frame's animated value to the activity's updateTransition, casting it to Float, so
 * the animator must produce float values.
 */
package com.vellano.picsns.search;

import com.nineoldandroids.animation.ValueAnimator;

final class SearchAnimationUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {
	final PoSearchActivity activity;

	SearchAnimationUpdateListener(PoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		activity.updateTransition((Float) animation.getAnimatedValue());
	}
}

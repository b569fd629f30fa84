/*
 * Closes the search activity when an animation it listens to ends, so the activity finishes only
 * after that animation completes.
 */
package com.vellano.picsns.search;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class FinishOnAnimationEnd extends AnimatorListenerAdapter {
	final PoSearchActivity activity;

	FinishOnAnimationEnd(PoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		activity.finish();
	}
}

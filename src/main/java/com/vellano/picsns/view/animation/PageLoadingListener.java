/*
 * Animator listener that pins the loading view's rotation to 0 when the animation starts and to 1
 * when it ends, then requests a redraw.
 */
package com.vellano.picsns.view.animation;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

final class PageLoadingListener extends AnimatorListenerAdapter {
	final PageLoadingView owner;

	PageLoadingListener(PageLoadingView owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animator animation) {
		owner.rotation = 0f;
		owner.postInvalidate();
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		owner.rotation = 1f;
		owner.postInvalidate();
	}
}

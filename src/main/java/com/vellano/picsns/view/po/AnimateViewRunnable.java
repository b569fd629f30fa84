/*
 * Starts the activity's entrance animation on one view when run, and attaches an
 * ItemAnimationListener that carries the view and its position so the listener can show the view
 * and detect the final child.
 */
package com.vellano.picsns.view.po;

import android.view.View;
import android.view.animation.Animation;

final class AnimateViewRunnable implements Runnable {
	final PoEditActivity activity;
	private final View view;
	private final int position;

	AnimateViewRunnable(PoEditActivity paramPoEditActivity, View paramView,
			int paramInt) {
		this.activity = paramPoEditActivity;
		this.view = paramView;
		this.position = paramInt;
	}

	@Override
	public final void run() {
		Animation localAnimation = PoEditActivity.animateIn();
		localAnimation.setAnimationListener(new ItemAnimationListener(this,
				this.view, this.position));
		this.view.startAnimation(localAnimation);
	}
}

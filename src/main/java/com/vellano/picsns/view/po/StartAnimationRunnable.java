/*
 * Starts a given animation on a given view when run, so the start can be posted to a handler
 * instead of happening at once. The activity reference is only stored.
 */
package com.vellano.picsns.view.po;

import android.view.View;
import android.view.animation.Animation;

final class StartAnimationRunnable implements Runnable {
	final PoEditActivity activity;
	private final View view;
	private final Animation animation;

	StartAnimationRunnable(PoEditActivity paramPoEditActivity, View paramView,
			Animation paramAnimation) {
		this.activity = paramPoEditActivity;
		this.view = paramView;
		this.animation = paramAnimation;
	}

	@Override
	public final void run() {
		this.view.startAnimation(this.animation);
	}
}

package com.vellano.picsns.util;

import android.view.animation.Animation;

/**
 * AnimationListener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {
	public void onAnimationStart(Animation animation) {
	}

	public void onAnimationEnd(Animation animation) {
	}

	public void onAnimationRepeat(Animation animation) {
	}
}

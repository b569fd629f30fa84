/*
 * Marks the edit view as animating when an animation starts, and when it ends gives the activity's
 * container a translucent black background. This listener never clears the animating flag.
 */
package com.vellano.picsns.view.po;

import android.graphics.Color;
import android.view.animation.Animation;

final class DimAnimationListener implements Animation.AnimationListener {
	final PoEditActivity activity;

	DimAnimationListener(PoEditActivity paramPoEditActivity) {
		this.activity = paramPoEditActivity;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		this.activity.container.setBackgroundColor(Color.parseColor("#66000000"));
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
		this.activity.editView.setAnimating(true);
	}
}

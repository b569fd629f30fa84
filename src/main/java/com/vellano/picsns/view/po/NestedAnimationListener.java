/*
 * Final stage of the fade-out chain started by FadeOutAnimationListener. Once the container fade
 * ends, it hides the container, schedules a preview refresh for the paster when one was given, and
 * clears the edit view's animating flag.
 */
package com.vellano.picsns.view.po;

import android.view.animation.Animation;

import com.vellano.picsns.view.po.edit.EditItem;

final class NestedAnimationListener implements Animation.AnimationListener {
	final FadeOutAnimationListener parent;
	private final EditItem paster;

	NestedAnimationListener(FadeOutAnimationListener paramFadeOutAnimationListener,
			EditItem paramPaster) {
		this.parent = paramFadeOutAnimationListener;
		this.paster = paramPaster;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		this.parent.activity.container.setVisibility(4);
		if (this.paster != null) {
			// The refresh runs 50 ms later on the activity's handler, after the animating flag
			// below has already been cleared.
			this.parent.activity.handler.postDelayed(new DelayedRefreshRunnable(this,
					this.paster), 50L);
		}
		this.parent.activity.editView.setAnimating(false);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
	}
}

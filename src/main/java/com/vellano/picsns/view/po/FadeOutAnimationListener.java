/*
 * Runs the first stage of a two-stage hide. When the view's animation ends, the view becomes
 * INVISIBLE (4). If animateGroup is set, the whole container then starts a fade built by
 * createFadeAnimation, and its NestedAnimationListener finishes the sequence.
 */
package com.vellano.picsns.view.po;

import android.view.View;
import android.view.animation.Animation;

import com.vellano.picsns.view.po.edit.EditItem;

final class FadeOutAnimationListener implements Animation.AnimationListener {
	final PoEditActivity activity;
	private final View view;
	private final boolean animateGroup;
	private final EditItem paster;

	FadeOutAnimationListener(PoEditActivity paramPoEditActivity,
			View paramView, boolean paramBoolean, EditItem paramPaster) {
		this.activity = paramPoEditActivity;
		this.view = paramView;
		// When this is false, the sequence stops once the single view is hidden, with no container
		// fade and no preview refresh.
		this.animateGroup = paramBoolean;
		this.paster = paramPaster;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		this.view.setVisibility(4);
		if (this.animateGroup) {
			this.activity.container
					.startAnimation(PoEditActivity.createFadeAnimation(
							new NestedAnimationListener(this, this.paster)));
		}
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
		this.activity.editView.setAnimating(true);
	}
}

/*
 * Reacts to one child's entrance animation. The view is made VISIBLE as its animation starts, and
 * the edit view's animating flag is cleared only when the ending view's position is the
 * container's last index.
 */
package com.vellano.picsns.view.po;

import android.view.View;
import android.view.animation.Animation;

final class ItemAnimationListener implements Animation.AnimationListener {
	final AnimateViewRunnable parent;
	private final View view;
	private final int position;

	ItemAnimationListener(AnimateViewRunnable paramAnimateViewRunnable, View paramView,
			int paramInt) {
		this.parent = paramAnimateViewRunnable;
		this.view = paramView;
		this.position = paramInt;
	}

	@Override
	public final void onAnimationEnd(Animation paramAnimation) {
		// the last child's animation ends the whole sequence
		if (this.position == -1 + this.parent.activity.container.getChildCount())
			this.parent.activity.editView.setAnimating(false);
	}

	@Override
	public final void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public final void onAnimationStart(Animation paramAnimation) {
		// Showing the view at the start rather than at the end lets the animation itself be seen;
		// 0 is View.VISIBLE.
		this.view.setVisibility(0);
	}
}

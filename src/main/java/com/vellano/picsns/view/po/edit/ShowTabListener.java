package com.vellano.picsns.view.po.edit;

import android.view.animation.Animation;

/**
 * Once the panel's hide animation ends, switches it to the chosen tab and shows it again.
 */
final class ShowTabListener implements Animation.AnimationListener {
	final PoEditView view;
	final int index;

	ShowTabListener(PoEditView view, int index) {
		this.view = view;
		this.index = index;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.setMode(index);
		view.panel.startAnimation(view.showAnimation);
	}
}

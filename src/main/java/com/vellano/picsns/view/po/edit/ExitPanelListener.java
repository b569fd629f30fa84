package com.vellano.picsns.view.po.edit;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the panel once its hide animation ends, then brings the text bar in.
 */
final class ExitPanelListener implements Animation.AnimationListener {
	final PoEditView view;

	ExitPanelListener(PoEditView view) {
		this.view = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		view.panel.setVisibility(View.INVISIBLE);
		view.activity.animateIn();
	}
}

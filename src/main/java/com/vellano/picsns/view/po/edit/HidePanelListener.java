package com.vellano.picsns.view.po.edit;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the panel once its hide animation ends, then saves the picture and opens the cropper.
 */
final class HidePanelListener implements Animation.AnimationListener {
	final PoEditView view;

	HidePanelListener(PoEditView view) {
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
		view.saveAndShare();
	}
}

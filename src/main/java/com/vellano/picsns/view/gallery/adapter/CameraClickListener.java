/*
 * Click handler for the grid's camera cell. It makes the adapter's overlay visible, logs analytics
 * event "7000", and fades the overlay in over 150 ms; when the fade ends, OpenPhotoAnimListener
 * opens the next screen.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;

import com.vellano.picsns.core.analystics.HiAnalytics;

final class CameraClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;

	CameraClickListener(PhotoGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		adapter.overlay.setVisibility(View.VISIBLE);
		HiAnalytics.submitEvent(adapter.context, "7000");
		// Switches the target to the overlay, so the fade runs on the overlay and not on the
		// clicked cell.
		v = adapter.overlay;
		OpenPhotoAnimListener openPhotoAnimListener = new OpenPhotoAnimListener(
				this);
		View childView = v;
		if (childView != null) {
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(150);
			// No fill is needed, because the overlay was already set to VISIBLE and stays shown
			// after the animation.
			alphaAnimation.setFillAfter(false);
			alphaAnimation.setAnimationListener(openPhotoAnimListener);
			alphaAnimation.setInterpolator(new AccelerateInterpolator());
			childView.startAnimation(alphaAnimation);
		}
	}
}

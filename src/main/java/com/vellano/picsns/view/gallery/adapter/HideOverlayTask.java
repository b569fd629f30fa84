/*
 * Runnable posted 500 ms after the photo screen is launched; it hides the grid adapter's overlay
 * again.
 */
package com.vellano.picsns.view.gallery.adapter;

import android.view.View;

final class HideOverlayTask implements Runnable {
	final OpenPhotoAnimListener animListener;

	HideOverlayTask(OpenPhotoAnimListener animListener) {
		this.animListener = animListener;
	}

	@Override
	public final void run() {
		animListener.clickListener.adapter.overlay.setVisibility(View.GONE);
	}
}

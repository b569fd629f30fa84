/*
 * Image-loader callback that, once a bitmap finishes loading, hands it with its stored position to
 * the container's showTagImage, so each load fills the slot it was created for.
 */
package com.vellano.picsns.view.discover;

import android.graphics.Bitmap;
import android.view.View;

final class BitmapLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private final int position;
	final DiscoverViewContainer container;

	BitmapLoadListener(DiscoverViewContainer viewContainer, int index) {
		container = viewContainer;
		position = index;
	}

	@Override
	public final void onLoadingComplete(String s, View view, Bitmap bitmap) {
		container.showTagImage(position, bitmap);
	}
}

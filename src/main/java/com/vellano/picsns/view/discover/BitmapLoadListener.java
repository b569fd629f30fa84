package com.vellano.picsns.view.discover;

import android.graphics.Bitmap;

/**
 * Remembers one tag position and passes the bitmap it receives to that slot.
 */
final class BitmapLoadListener extends com.a.a.b.f.d {
	private final int position;
	final DiscoverViewContainer container;

	BitmapLoadListener(DiscoverViewContainer viewContainer, int index) {
		container = viewContainer;
		position = index;
	}

	@Override
	public final void a(String s, Bitmap bitmap) {
		container.showTagImage(position, bitmap);
	}
}

/*
 * Plugs circular rendering into the image loader by wrapping each loaded bitmap in a
 * CircleDrawable with a zero border and setting it on the target view.
 */
package com.vellano.picsns.core.display;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * @todo 图片圆形显示.
 * 
 */
public final class CircleBitmapDisplayer implements BitmapDisplayer {
	private final int borderWidth;
	
	public CircleBitmapDisplayer() {
		this.borderWidth = 0;
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		// Only ImageView targets are accepted, and any other ImageAware fails here with an
		// exception before anything is drawn.
		if (!(imageAware instanceof ImageViewAware)) {
			throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
		}
		
		imageAware.setImageDrawable(new CircleDrawable(bitmap, borderWidth));
	}
}

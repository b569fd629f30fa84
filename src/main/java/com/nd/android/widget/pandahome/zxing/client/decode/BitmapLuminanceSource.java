/*
 * Copies a Bitmap's ARGB pixels once, in the constructor, and hands them to zxing's
 * RGBLuminanceSource, which turns them into luminance. Both reads just delegate to it, so later
 * changes to the bitmap are not seen.
 */
package com.nd.android.widget.pandahome.zxing.client.decode;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;

/**
 * A luminance source over the pixels of a Bitmap.
 */
public final class BitmapLuminanceSource extends LuminanceSource {
	private final RGBLuminanceSource source;

	public BitmapLuminanceSource(Bitmap bitmap) {
		super(bitmap.getWidth(), bitmap.getHeight());
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		source = new RGBLuminanceSource(w, h, pixels);
	}

	@Override
	public byte[] getRow(int y, byte[] row) {
		return source.getRow(y, row);
	}

	@Override
	public byte[] getMatrix() {
		return source.getMatrix();
	}
}

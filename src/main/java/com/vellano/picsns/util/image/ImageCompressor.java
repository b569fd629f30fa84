package com.vellano.picsns.util.image;

import android.graphics.Bitmap;

import com.vellano.picsns.util.BitmapUtils;

/**
 * Re-encodes a picture file, decoded at no more than screen size, into another file.
 */
public final class ImageCompressor {

	/**
	 * False when the source does not decode or the target cannot be written; an existing target
	 * is kept as it is.
	 */
	public static boolean compress(String sourcePath, String targetPath, Bitmap.CompressFormat format) {
		Bitmap bitmap = BitmapUtils.decodeScreen(sourcePath);
		if (!BitmapUtils.isValid(bitmap)) {
			return false;
		}
		String saved = BitmapUtils.saveBitmap(bitmap, targetPath, format);
		BitmapUtils.recycleIfValid(bitmap);
		return saved != null;
	}
}

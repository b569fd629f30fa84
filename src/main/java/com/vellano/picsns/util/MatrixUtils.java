package com.vellano.picsns.util;

import android.graphics.Matrix;

/**
 * Matrices shared by the canvas items.
 */
public final class MatrixUtils {
	/** Mirrors about the y axis; callers translate to the flip centre first. */
	public static Matrix getFlipMatrix() {
		Matrix m = new Matrix();
		m.setScale(-1f, 1f);
		return m;
	}
}

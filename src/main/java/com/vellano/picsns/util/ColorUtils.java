/*
 * Inverts each RGB channel and forces full opacity, so 0x80102030 becomes 0xFFEFDFCF.
 */
package com.vellano.picsns.util;

import android.graphics.Color;

public final class ColorUtils {
	
	public static int invertColor(int rawColorValue) {
		int alpha = 255;
		int red = 255 - Color.red(rawColorValue);
		int green = 255 - Color.green(rawColorValue);
		int blue = 255 - Color.blue(rawColorValue);
		return Color.argb(alpha, red, green, blue);
	}
}

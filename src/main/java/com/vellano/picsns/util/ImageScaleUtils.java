/*
 * Scales against 640x960: portrait divides height by 960, otherwise width by 640, so 1920x1080
 * gives 3.0.
 */
package com.vellano.picsns.util;

public final class ImageScaleUtils {
	
	public static float getDisplayScale(int pictureWidth, int pictureHeight) {
		float scale;
		if(pictureHeight > pictureWidth) {
			scale = ((float)pictureHeight * 1.0F)/ 960.0F;
		} else {
			scale = ((float)pictureWidth * 1.0F)/ 640.0F;
		}
		return scale;
	}
}

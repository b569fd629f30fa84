/*
 * Lazily builds and caches three shared Paint objects. Every caller of a getter receives the same
 * instance, so any change one caller makes is seen by the next.
 */
package com.vellano.picsns.util;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Paint复用工厂
 */
public final class PaintFactory {

	/** 虚线效果样式 */
	private static Paint dashedPaint = null;

	/** 抗锯齿、抖动的Paint */
	private static Paint ditherPaint = null;

	/** 蒙板Paint */
	private static Paint maskPaint = null;

	public static final Paint getMaskPaint() {
		if (maskPaint != null) {
			// Alpha is reset to 255 on each fetch, so an alpha change left by an earlier caller
			// does not carry over. DST_IN keeps destination pixels only where this paint draws,
			// scaled by its alpha.
			maskPaint.setAlpha(255);
		} else {
			maskPaint = new Paint();
			maskPaint.setAlpha(255);
			maskPaint.setFilterBitmap(true);
			maskPaint.setAntiAlias(true);
			maskPaint.setXfermode(new PorterDuffXfermode(
					PorterDuff.Mode.DST_IN));
		}
		return maskPaint;
	}

	/**
	 * Built once with anti-aliasing and dithering. Later calls return it with whatever settings
	 * callers have left on it.
	 */
	public static final Paint getDitherPaint() {
		if (ditherPaint == null) {
			ditherPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			ditherPaint.setAntiAlias(true);
			ditherPaint.setDither(true);
		}
		return ditherPaint;
	}

	public static final synchronized Paint getDashedPaint() {
		if (dashedPaint == null) {
			dashedPaint = new Paint();
			dashedPaint.setAntiAlias(true);
			// Dashes are 8 units drawn and 5 units skipped, with the pattern starting 1 unit in.
			dashedPaint.setPathEffect(new DashPathEffect(new float[] { 8, 5 }, 1));
			dashedPaint.setStyle(Paint.Style.STROKE);
			dashedPaint.setColor(Color.parseColor("#ccffff"));
			dashedPaint.setStrokeWidth(3);
		}
		return dashedPaint;
	}
}

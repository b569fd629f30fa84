/*
 * Draws a bitmap clipped to a circle by painting it through a BitmapShader. onBoundsChange scales
 * the shader and computes the radius, and draw fills one circle with that shader, so the radius
 * stays 0 until bounds are set.
 */
package com.vellano.picsns.core.display;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * @todo 图片圆形.
 * 
 */
public final class CircleDrawable extends Drawable {
	protected float radius;
	protected final int borderWidth;
	protected Bitmap bitmap;
	protected final BitmapShader shader;
	protected final Paint paint;

	public CircleDrawable(Bitmap bitmap, int borderWidth) {
		super();
		this.borderWidth = borderWidth;
		this.bitmap = bitmap;
		shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setShader(shader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		Rect boundsRect = getBounds();
		if (boundsRect != null) {
			Matrix shaderMatrix = new Matrix();
			float scaleX = boundsRect.width() / (float) bitmap.getWidth();
			float scaleY = boundsRect.height() / (float) bitmap.getHeight();
			// Taking the larger scale makes the bitmap cover the whole bounds, with the overflow
			// cropped from the top-left because no translation is applied. For example, 100x100
			// bounds and a 200x400 bitmap give scales 0.5 and 0.25, so the bitmap becomes 100x200.
			float sc = scaleX > scaleY ? scaleX : scaleY;
			shaderMatrix.postScale(sc, sc);
			shader.setLocalMatrix(shaderMatrix);
		}
		Rect drawRect = getBounds();
		// The radius is half the shorter side minus the border, so 120x80 bounds with border 0
		// give a radius of 40.
		if (drawRect.width() < drawRect.height()) {
			radius = (float) drawRect.width() / 2 - borderWidth;
		} else {
			radius = (float) drawRect.height() / 2 - borderWidth;
		}
	}

	@Override
	public void draw(Canvas canvas) {
		Rect drawRect = getBounds();
		// The center is measured from the canvas origin, not from the bounds' left and top.
		canvas.drawCircle((float) drawRect.width() / 2,
				(float) drawRect.height() / 2, radius, paint);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		paint.setColorFilter(cf);
	}
}

/*
 * Circular reveal: startRipple animates rippleProgress from 0 to 1 in 300 ms, and each frame
 * onDraw fills everything outside a circle around the padded center with the outer color and draws
 * a zero-alpha inner color inside it. As the radius grows the filled area shrinks; subclasses
 * reuse init, the center helpers and isRippling.
 */
package com.vellano.picsns.view.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.vellano.picsns.core.HardwareAccelerator;
import com.nineoldandroids.animation.ValueAnimator;

public class WaterRippleView extends View {
	private int innerColor;
	private Path ripplePath;
	private int outerColor;
	private ValueAnimator rippleAnimator;
	float rippleProgress;

	public WaterRippleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public WaterRippleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WaterRippleView(Context context) {
		super(context);
		init();
	}

	protected void init() {
		this.ripplePath = new Path();
		HardwareAccelerator.setSoftwareLayer(this);
		innerColor = 0x000000;
		outerColor = 0xFF00FF00;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.isRippling()) {
			int count = canvas.getSaveCount();
			try {
				float radio = rippleProgress;
				// Radius scales the half-diagonal: a 200x100 view gives hypot(100,50)≈111.8, so
				// progress 0.5 yields about 55.9.
				float radius = (float) (radio * Math.hypot((getWidth() / 2f),
						(getHeight() / 2f)));
				ripplePath.reset();
				ripplePath.addCircle(this.getCenterX(), this.getCenterY(),
						radius, Path.Direction.CCW);
				canvas.save();
				// DIFFERENCE limits the fill to outside the circle.
				canvas.clipPath(ripplePath, Region.Op.DIFFERENCE);
				canvas.drawColor(outerColor);
				canvas.restore();
				canvas.save();
				canvas.clipPath(ripplePath);
				canvas.drawColor(innerColor);
				canvas.restore();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Runs after the catch as well, so a failed draw still pops every save made here.
			canvas.restoreToCount(count);
		}
	}

	public final float getCenterX() {
		// Width 200 with padding 20 left and 40 right gives (200-60)/2+20 = 90.
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f
				+ getPaddingLeft();
	}

	public final float getCenterY() {
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f
				+ getPaddingTop();
	}

	public final void setColor(int color) {
		innerColor = 0x000000;
		outerColor = color;
	}

	public final boolean isRippling() {
		return rippleAnimator != null && rippleAnimator.isRunning();
	}

	public final void startRipple() {
		AccelerateInterpolator interpolator = new AccelerateInterpolator();
		// A running ripple jumps to its end before a new animator replaces the field.
		if (isRippling()) {
			rippleAnimator.end();
		}
		rippleAnimator = ValueAnimator.ofFloat(0, 1f);
		rippleAnimator.addUpdateListener(new WaterRippleUpdateListener(this));
		rippleAnimator.setInterpolator(new DecelerateInterpolator());
		rippleAnimator.setDuration(300);
		rippleAnimator.setInterpolator(interpolator);
		rippleAnimator.setStartDelay(0);
		rippleAnimator.start();
	}
}

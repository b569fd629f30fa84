/*
 * Loading overlay on the ripple view: startLoading runs an endless one-second linear animator
 * whose listeners write a 0–1 fraction into rotation, which onDraw turns into a spinning icon with
 * a caption beneath. The loader shows only while that animator runs and no ripple is active.
 */
package com.vellano.picsns.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import com.vellano.picsns.R;
import com.vellano.picsns.util.BitmapUtils;
import com.vellano.picsns.util.ScreenUtil;
import com.nineoldandroids.animation.ValueAnimator;

public class PageLoadingView extends WaterRippleView {
	
	private RectF iconBounds;
	private Paint textPaint;
	private int backgroundColor;
	private int loadingIcon;
	private ValueAnimator animator;
	float rotation;

	public PageLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PageLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PageLoadingView(Context context) {
		super(context);
		init();
	}

	/**
	 * Also runs from WaterRippleView's constructor by dynamic dispatch, so it executes twice per
	 * instance.
	 */
	@Override
	protected final void init() {
		super.init();
		iconBounds = new RectF();
		textPaint = new Paint();
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.parseColor("#8c8c8c"));
		textPaint.setTextSize(ScreenUtil.sp2px(getContext(), 16f));
	}

	public final void startLoading() {
		backgroundColor = Color.parseColor("#F5F5FA");
		loadingIcon = R.drawable.loading_process_bar_color;
		setColor(backgroundColor);
		// Ending an older running animator fires onAnimationEnd, setting rotation to 1, before the
		// new one replaces the field.
		if (isAnimating()) {
			stopLoading();
		}
		animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(1000).setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new PageLoadingUpdateListener(this));
		animator.addListener(new PageLoadingListener(this));
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.start();
	}

	private boolean isAnimating() {
		return animator != null && animator.isRunning();
	}

	public final void stopLoading() {
		if (isAnimating()) {
			// end() calls PageLoadingListener.onAnimationEnd, whose postInvalidate redraws after
			// animator is nulled, so the loader disappears.
			animator.end();
			animator = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int count = canvas.getSaveCount();
		// Clipping before super.onDraw keeps the ripple inside the padding too; restoreToCount
		// undoes it.
		canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth()
				- getPaddingRight(), getHeight() - getPaddingBottom());
		
		super.onDraw(canvas);
		if (!isRippling()) {
			if (isAnimating()) {
				canvas.save();
				canvas.drawColor(backgroundColor);
				Bitmap bitmap = BitmapUtils.getCachedBitmap(getContext(),
						loadingIcon);
				if (BitmapUtils.isValid(bitmap)) {
					float x = getCenterX(), y = getCenterY();
					float w2 = bitmap.getWidth() / 2f, h2 = bitmap.getHeight() / 2f;
					float dp2px = ScreenUtil.dp2px(getContext(), 9f);
					String text = getContext().getString(R.string.loading);
					Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
					// Baseline is 9dp below the icon bottom plus the text height above it (ascent
					// is negative): y=300, h2=24, 9dp=27px, leading 0, ascent -40 gives
					// 27+324+40=391.
					float ty = dp2px + (y + h2)
							+ (float) Math.ceil(fontMetrics.leading - fontMetrics.ascent);
					canvas.drawText(text, x, ty, textPaint);
					iconBounds.set(x - w2, y - h2, x + w2, y + h2);
					canvas.save();
					// Rotates about the icon center; rotation 0.25 gives 90 degrees.
					canvas.translate(x, y);
					canvas.rotate(360 * rotation);
					canvas.translate(-x, -y);
					canvas.drawBitmap(bitmap, null, iconBounds, textPaint);
					canvas.restore();
				}
				canvas.restore();
			}
		}
		canvas.restoreToCount(count);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// While loading or rippling, touches inside the padded area are consumed and never reach
		// the view's normal handling; those in the padding fall through to super.
		if (isAnimating() || isRippling()) {
			float x = event.getX(), y = event.getY();
			if (x >= getPaddingLeft() && x <= getWidth() - getPaddingRight()
					&& y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
				return true;
			}
		}
		return super.dispatchTouchEvent(event);
	}
}

/*
 * Custom View that draws the pull-to-refresh header from bitmaps: four balls slide toward the
 * centre as the pull fraction grows, and a combined ball image spins while refreshing. Its state
 * is mMode plus mInterpolate, clamped to [0, 1] by setModeAndInterpolate, which posts an
 * invalidate and so can be called off the UI thread. Bitmaps are decoded lazily in onDraw and
 * released by recycle, which clears mIsInit so the next draw decodes them again. startAnimation
 * loops a 0-to-1 ValueAnimator every 800 ms and feeds each value back as the fraction for the
 * current mode.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.R;
import com.nineoldandroids.animation.ValueAnimator;

public class PoPullToRefreshView extends View {

	private float currentDensity;

	private static final String DEFAULT_BACKGROUND_COLOR = "#F5F5FA";

	private int mBackgroundColor;

	private Bitmap[] mBalls;
	private Bitmap mBallComb;

	private Rect mDst;
	private Paint mPaint;

	private ValueAnimator mAnimator;

	private float mInterpolate;
	/**
	 * Null until the first setModeAndInterpolate call, and onDraw then paints only the background.
	 */
	RefreshMode mMode;

	private boolean mIsInit;

	private static final int ANIMATION_DURACTION = 800;

	public PoPullToRefreshView(Context context) {
		super(context);
		currentDensity = 0;
	}

	public PoPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		currentDensity = 0;
	}

	public PoPullToRefreshView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		currentDensity = 0;
	}

	/**
	 * Decodes every bitmap afresh each time it runs, including after recycle.
	 */
	private void init() {
		mIsInit = true;
		Resources mResources = this.getContext().getResources();
		mBackgroundColor = Color.parseColor(DEFAULT_BACKGROUND_COLOR);
		mBalls = new Bitmap[] {
				BitmapFactory.decodeResource(mResources,
						R.drawable.ic_po_pull_to_refresh_ball_0),
				BitmapFactory.decodeResource(mResources,
						R.drawable.ic_po_pull_to_refresh_ball_1),
				BitmapFactory.decodeResource(mResources,
						R.drawable.ic_po_pull_to_refresh_ball_2),
				BitmapFactory.decodeResource(mResources,
						R.drawable.ic_po_pull_to_refresh_ball_3) };
		mBallComb = BitmapFactory
				.decodeResource(mResources,
						R.drawable.ic_po_pull_to_refresh_ball_comb);

		mPaint = new Paint();
		mDst = new Rect();
	}



	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (!mIsInit) {
			init();
		}
		canvas.drawColor(mBackgroundColor);

		// Needs all four ball bitmaps, because drawPull indexes 0 to 3.
		if (mBalls == null || mBalls.length < 4 || mMode == null) {
			return;
		}

		switch (mMode) {
		case MODE_REFRESHING:
			drawRefreshing(canvas);
			break;
		case MODE_PULL:
			drawPull(canvas);
			// falls through: in pull mode the balls are drawn a second time
		case MODE_BACK:
			drawPull(canvas);
			break;
		case MODE_NULL:
			break;
		}
	}

	/**
	 * Translating to the ball centre, rotating and translating back spins the image about its own
	 * centre. mInterpolate 0.25 gives 90 degrees. cy puts the image's bottom edge 6dp above the
	 * view's bottom.
	 */
	private void drawRefreshing(Canvas canvas) {
		int viewWidth = getWidth();
		int viewHeight = getHeight();

		int cx = viewWidth / 2;
		int radius = mBallComb.getWidth() / 2;
		int cy = viewHeight - (dip2px(6) + radius);

		canvas.save();
		canvas.translate(cx, cy);
		canvas.rotate(mInterpolate * 360);
		canvas.translate(-cx, -cy);

		mDst.left = cx - radius;
		mDst.top = cy - radius;
		mDst.right = cx + radius;
		mDst.bottom = cy + radius;
		canvas.drawBitmap(mBallComb, null, mDst, mPaint);

		canvas.restore();
	}

	private void drawPull(Canvas canvas) {
		canvas.save();

		// Fraction 0 puts each ball at its farthest offset, and 1 puts it at its resting spot near
		// cx.
		float fraction = Math.min(1f, mInterpolate);
		fraction = Math.max(0f, fraction);

		int viewWidth = getWidth();

		int cx = viewWidth / 2;

		int ball0Radius = mBalls[0].getWidth() / 2;
		int ball1Radius = mBalls[1].getWidth() / 2;
		int ball2Radius = mBalls[2].getWidth() / 2;
		int ball3Radius = mBalls[3].getWidth() / 2;

		int maxRadius = Math.max(
				ball0Radius,
				Math.max(ball1Radius,
						Math.max(ball2Radius, ball3Radius)));

		int cy = getHeight() - (maxRadius + dip2px(6));

		// balls slide in towards the centre as the fraction grows
		int animationDis = dip2px(45);
		// Horizontal centre of mBalls[1]: it starts 45dp left of cx and reaches cx at fraction 1.
		// At density 2 and fraction 0.5 that is cx - 45.
		int ball0 = (int) (cx - (1.0f - fraction) * animationDis);
		mDst.left = ball0 - ball1Radius;
		mDst.top = cy - ball1Radius;
		mDst.right = ball0 + ball1Radius;
		mDst.bottom = cy + ball1Radius;
		canvas.drawBitmap(mBalls[1], null, mDst, mPaint);

		// mBalls[0] starts 126dp left of cx.
		animationDis = dip2px(126);
		ball0 = (int) (cx - (1.0f - fraction) * animationDis);
		mDst.left = ball0 - ball0Radius;
		mDst.top = cy - ball0Radius;
		mDst.right = ball0 + ball0Radius;
		mDst.bottom = cy + ball0Radius;
		canvas.drawBitmap(mBalls[0], null, mDst, mPaint);

		animationDis = dip2px(47);
		// mBalls[2] starts 47dp right of cx.
		int ball1 = (int) (cx + (1.0f - fraction) * animationDis);
		mDst.left = ball1 - ball2Radius;
		mDst.top = cy - ball2Radius;
		mDst.right = ball1 + ball2Radius;
		mDst.bottom = cy + ball2Radius;
		canvas.drawBitmap(mBalls[2], null, mDst, mPaint);

		// Resting spot of mBalls[3], from alpha = acos(r2/r0), which needs r2 <= r0 or it is NaN.
		// With r0 = 20, r2 = 10, r3 = 6 and cy = 100: alpha is 60 degrees, x = cx + 10 - 3 = cx +
		// 7, and y = 100 - 0.866*14 = 87.88, truncated to 87.
		double alpha = Math.acos(ball2Radius * 1.0f / ball0Radius);
		int x = Double.valueOf(ball2Radius - ball3Radius * Math.cos(alpha)
				+ cx).intValue();
		int y = Double.valueOf(
				cy - Math.abs(Math.sin(alpha) * (ball0Radius - ball3Radius)))
				.intValue();

		int disToTop = x - cx;
		// At fraction 0, x0 is cx + 128dp; at fraction 1 it is cx + |disToTop|, which equals the
		// resting x when disToTop is not negative.
		animationDis = dip2px(128) - Math.abs(disToTop);
		int x0 = (int) ((1.0f - fraction) * animationDis
				+ Math.abs(disToTop) + cx);

		mDst.left = x0 - ball3Radius;
		mDst.top = y - ball3Radius;
		mDst.right = x0 + ball3Radius;
		mDst.bottom = y + ball3Radius;
		canvas.drawBitmap(mBalls[3], null, mDst, mPaint);

		canvas.restore();
	}

	/**
	 * Clamps to [0, 1], so 1.3 becomes 1 and -0.2 becomes 0; the mode is stored as given, null
	 * included.
	 */
	public void setModeAndInterpolate(RefreshMode mode, float interpolate) {
		mMode = mode;
		mInterpolate = Math.min(1f, interpolate);
		mInterpolate = Math.max(0f, mInterpolate);

		postInvalidate();
	}

	/**
	 * Cancels any running animator first so only one drives the view. Each update re-reads mMode,
	 * so changing the mode mid-loop changes what is drawn.
	 */
	public void startAnimation() {
		stopAnimation();
		mAnimator = ValueAnimator.ofFloat(0f, 1f);
		mAnimator
				.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

					@Override
					public void onAnimationUpdate(ValueAnimator valueAnimator) {
						setModeAndInterpolate(mMode,
								(Float) valueAnimator.getAnimatedValue());
					}
				});
		mAnimator.setRepeatCount(ValueAnimator.INFINITE);
		mAnimator.setDuration(ANIMATION_DURACTION).start();
	}

	/**
	 * An animator that is not running is neither cancelled nor cleared.
	 */
	public void stopAnimation() {
		if (mAnimator != null && mAnimator.isRunning()) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	/**
	 * Clearing mIsInit makes the next onDraw call init again.
	 */
	public void recycle() {
		mIsInit = false;
		if (mBallComb != null && !mBallComb.isRecycled()) {
			mBallComb.recycle();
		}
		mBallComb = null;
		if (mBalls != null) {
			for (int i = 0; i < mBalls.length; i++) {
				if (mBalls[i] != null && !mBalls[i].isRecycled()) {
					mBalls[i].recycle();
					mBalls[i] = null;
				}
			}
			mDst = null;
			mBalls = null;
			mPaint = null;
			mBackgroundColor = 0;
		}
	}

	public int dip2px(float dpValue) {
		if (currentDensity > 0)
			return (int) (dpValue * currentDensity + 0.5f);
		currentDensity = getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * currentDensity + 0.5f);
	}

	/**
	 * REFRESHING spins the combined image, PULL and BACK draw the balls, and NULL leaves only the
	 * background.
	 */
	public enum RefreshMode {
		MODE_REFRESHING, MODE_PULL, MODE_BACK, MODE_NULL
	}

}

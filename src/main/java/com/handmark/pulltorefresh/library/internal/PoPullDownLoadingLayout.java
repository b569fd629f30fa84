/*
 * Pull-to-refresh loading layout that forwards the base class's callbacks to one full-size
 * PoPullToRefreshView. Pull scrolling sets MODE_PULL with the pull distance as a fraction of 55dp,
 * refreshing starts the looping animation, and scrolling back after a reset sets MODE_BACK. Hiding
 * or finishing a smooth scroll frees the view's bitmaps. mHasReseted gates the back animation:
 * resetImpl sets it and pullToRefreshImpl clears it.
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.internal.PoPullToRefreshView.RefreshMode;

public class PoPullDownLoadingLayout extends LoadingLayout {

	private PoPullToRefreshView mPoPullToRefreshView;
	private boolean mHasReseted;
	private float currentDensity;

	public PoPullDownLoadingLayout(Context context, PullToRefreshBase.Mode mode,
			PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
		super(context, mode, scrollDirection, attrs);

		// Zero means the density has not been read yet; dip2px fills it in on first use.
		currentDensity = 0;

		mPoPullToRefreshView = new PoPullToRefreshView(context);
		addView(mPoPullToRefreshView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		mHasReseted = false;
	}

	@Override
	public void hideAllViews() {
		super.hideAllViews();
		if (mPoPullToRefreshView != null) {
			// MODE_NULL makes the view draw only its background. recycle frees the bitmaps, which
			// the view decodes again on its next draw.
			mPoPullToRefreshView.setModeAndInterpolate(RefreshMode.MODE_NULL,
					0f);
			mPoPullToRefreshView.recycle();
		}
	}

	@Override
	protected int getDefaultDrawableResId() {
		return R.drawable.default_ptr_rotate;
	}

	@Override
	protected void onLoadingDrawableSet(Drawable imageDrawable) {

	}

	@Override
	protected void onPullImpl(float scaleOfLayout) {

	}

	@Override
	protected void pullToRefreshImpl() {
		mHasReseted = false;
	}

	@Override
	protected void refreshingImpl() {
		if (mPoPullToRefreshView != null) {
			mPoPullToRefreshView.setModeAndInterpolate(
					RefreshMode.MODE_REFRESHING, 0f);
			mPoPullToRefreshView.startAnimation();
		}
	}

	@Override
	public int getContentSize() {
		// 37dp, for example 74px at density 2.
		return dip2px(37);
	}

	@Override
	protected void releaseToRefreshImpl() {

	}

	@Override
	protected void resetImpl() {
		mHasReseted = true;
	}

	@Override
	public void onStopRefreshing() {
		if (mPoPullToRefreshView != null) {
			mPoPullToRefreshView.stopAnimation();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void onPullScroll(int value) {
		// At density 2 this is 110px, so a scroll value of 55 gives 0.5. Values past 110 are
		// clamped to 1 by setModeAndInterpolate.
		int interpolate = dip2px(55);

		if (mPoPullToRefreshView != null) {
			mPoPullToRefreshView.setModeAndInterpolate(RefreshMode.MODE_PULL,
					value * 1.0f / interpolate);
		}
	}



	@Override
	public void onSmoothScrollFinished() {
		if (mPoPullToRefreshView != null) {
			mPoPullToRefreshView.recycle();
		}
	}

	@Override
	public void onSmoothScroll(int initialScrollValue, int newScrollValue) {
		// Only after resetImpl. The fraction is 0 when the new scroll equals the initial one and
		// grows to 1 at zero; initial 100 and new -40 gives 1 - 40/100 = 0.6.
		if (mPoPullToRefreshView != null && mHasReseted) {
			mPoPullToRefreshView.setModeAndInterpolate(RefreshMode.MODE_BACK,
					1.0f - Math.abs(newScrollValue) * 1.0f / initialScrollValue);
		}
	}

	/**
	 * Adding 0.5 rounds to the nearest pixel: 37dp at density 1.5 is 55.5 + 0.5 = 56.
	 */
	public int dip2px(float dpValue) {
		if (currentDensity > 0)
			return (int) (dpValue * currentDensity + 0.5f);
		currentDensity = getContext().getResources().getDisplayMetrics().density;
		return (int) (dpValue * currentDensity + 0.5f);
	}


}

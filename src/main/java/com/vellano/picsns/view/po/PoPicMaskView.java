/*
 * Dims everything outside a clear rectangle, maskRect, by painting four bands around it. mode
 * selects the rectangle's height through computeOffset: mode 0 gives a 3:4 window, mode 1 a
 * square, and mode 2 the full view. changeMode cycles mode through the three modeIcons entries.
 * state selects the fill color. Paint and maskRect are built lazily in onDraw, because the bounds
 * need the measured width and height.
 */
package com.vellano.picsns.view.po;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.vellano.picsns.R;
import com.vellano.picsns.util.ScreenUtil;
import com.nineoldandroids.animation.ValueAnimator;

public class PoPicMaskView extends View {
	public static final int modeIcons[] = {
			R.drawable.ic_pocam_mode_setting_3_by_4,
			R.drawable.ic_pocam_mode_setting_1_by_1,
			R.drawable.ic_pocam_mode_setting_4_by_3 };

	private static final int[] colors = { R.color.poedit_crop_mask,
			R.color.white };

	private int mode;

	private int state;

	ValueAnimator animator;

	Paint paint;

	Rect maskRect;

	private Rect defaultRect;

	public PoPicMaskView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public PoPicMaskView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PoPicMaskView(Context context) {
		super(context);
		init();
	}

	private void init() {
		// Mode starts at 1. onDraw's first changeMode(0) advances it to 2, which gives offset 0
		// and a fully clear view.
		mode = 1;
		state = 0;

		// init static rect
		defaultRect = new Rect();
		final int leftMargin = ScreenUtil.dp2px(getContext(), 50); // 宽度
		final int topMargin = ScreenUtil.dp2px(getContext(), 50);
		// A 50dp-square rectangle at the origin, returned as-is by getDefaultRect.
		defaultRect.set(0, 0, leftMargin, topMargin); // 给Rect赋值的一个方法
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// A null paint triggers the whole setup, and the color is colors[state % 2]. maskRect is
		// created only when it is still null. A later paint reset therefore changes only the color
		// and keeps the current rectangle.
		if (paint == null) {
			paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(getResources().getColor(
					colors[state % colors.length]));
			if (maskRect == null) {
				maskRect = new Rect();
				if (state == 0) {
					changeMode(0);
				} else if (state == 1) {
					// In state 1 the rectangle is set for the current mode immediately. A 300 ms
					// decelerating 0-to-1 animator is then started, after any running one is
					// cancelled.
					int offset = computeOffset();
					maskRect.set(0, offset, getWidth(), getHeight() - offset);

					if (animator != null && animator.isRunning()) {
						animator.cancel();
						animator = null;
					}
					//透明度渐变动画
					animator = ValueAnimator.ofFloat(0, 1);
					animator.setDuration(300);
					animator.setInterpolator(new DecelerateInterpolator());
					animator.addUpdateListener(new MaskAlphaListener(this));// 透明度更新的监听器
					animator.addListener(new MaskVisibilityListener(this));
					animator.start();
				}
			}
		}
		// 需要画4个矩形：上面、左边、右边、下面，中间maskRect区域留空
		canvas.drawRect(0, 0, getWidth(), maskRect.top, paint);
		canvas.drawRect(0, maskRect.top, maskRect.left, maskRect.bottom, paint);
		canvas.drawRect(maskRect.right, maskRect.top, getWidth(),
				maskRect.bottom, paint);
		canvas.drawRect(0, maskRect.bottom, getWidth(), getHeight(), paint);
	}

	/**
	 * 切换到第二种遮罩颜色并重绘
	 */
	public final void switchToLinearMask() {
		// Clearing paint makes the next onDraw rebuild it with state 1's color.
		state = 1;
		paint = null;// onDraw中paint为空时会重新初始化
		invalidate();
	}

	/**
	 * 切换到下一种比例模式
	 * 
	 * @param duration 动画时长，为0时立即生效
	 * @return 新的模式
	 */
	public final int changeMode(int duration) {
		mode++;
		// Mode cycles 0, 1, 2 and then back to 0.
		mode %= modeIcons.length;
		// A running animation is cancelled, so two animators never drive maskRect at once.
		if (animator != null && animator.isRunning()) {
			animator.cancel();
			animator = null;
		}
		if (duration == 0) {//当 changeMode方法传进来0的时候，就立即改变，而不是加个动画
			// maskRect must already exist here. onDraw creates it before its own call with 0.
			int offset = computeOffset();
			maskRect.set(0, offset, getWidth(), getHeight() - offset);
		} else {
			// Animates from the current top edge to the new mode's offset over the given duration.
			animator = ValueAnimator.ofInt(maskRect.top, computeOffset());
			animator.setDuration(duration);
			animator.addUpdateListener(new MaskBoundsListener(this));
			animator.addListener(new MaskEndListener(this));
			animator.start();
		}
		return mode;
	}

	/**
	 * Example with a 1080x1920 view: mode 0 gives (1920-1440)/2 = 240, so the rectangle spans 240
	 * to 1680. Mode 1 gives (1920-1080)/2 = 420. Mode 2 falls to default and gives 0. Before
	 * layout the width and height are 0, so the result is 0.
	 */
	private int computeOffset() {
		int offset = 0;
		int w = getWidth();
		int h = getHeight();
		switch (mode) {
		case 0:
			offset = (h - w * 4 / 3) / 2;
			break;
		case 1:
			offset = (h - w) / 2;
			break;
		case 5:
			offset = h / 2;
			break;
		default:
			break;
		}
		return offset;
	}

	public final Rect getDefaultRect() {
		return defaultRect;
	}

}
